/*
 * Carries a single error message as a result. The checksum is built from that message, getError
 * exposes it for serialisation, and merge always throws, so errors are never combined with other
 * results.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class SimpleError implements ProcessResult {

	private final String error;

	/**
	 * The message is stored as given, with no null check.
	 */
	public SimpleError(String error) {
		this.error = error;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		return new Checksum(this.error);
	}

	public String getError() {
		return this.error;
	}

	@Override
	public void merge(ProcessResult result) {
		throw new UnsupportedOperationException("Merge of Error not implemented");
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("SimpleError [error=");
		builder.append(error);
		builder.append("]");
		return builder.toString();

	}

}
