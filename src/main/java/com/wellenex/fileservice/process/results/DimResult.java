/*
 * Wraps a single string as a processing result and exposes it through getDim for serialisation,
 * while the @JsonIgnore checksum is derived from that same string. Merging always throws
 * UnsupportedOperationException.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class DimResult implements ProcessResult {

	private final String dim;

	public DimResult(String dim) {
		this.dim = dim;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		return new Checksum(this.dim);
	}

	public String getDim() {
		return this.dim;
	}

	@Override
	public void merge(ProcessResult result) {
		// Callers must not try to combine two of these results.
		throw new UnsupportedOperationException("Merge of dimensions not implemented");
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("DimResult [dim=");
		builder.append(dim);
		builder.append("]");
		return builder.toString();

	}

}
