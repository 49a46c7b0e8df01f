/*
 * Holds a numeric size as a result that can be merged. Merging sums sizes instead of appending
 * entries, and the checksum is built from the current total.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class SizeResult implements ProcessResult {

	/**
	 * Not final, because merge adds into it in place.
	 */
	private long size;

	public SizeResult(long size) {
		this.size = size;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		return new Checksum(this.size);
	}

	public long getSize() {
		return this.size;
	}

	@Override
	public void merge(ProcessResult result) {
		if (result instanceof SizeResult) {
			// For example, 100 merged with a SizeResult of 250 leaves 350. Long addition wraps
			// around silently if the sum exceeds Long.MAX_VALUE.
			this.size += ((SizeResult) result).getSize();
		} else {
			throw new IllegalStateException("Cannot merge to size a " + result.getClass());
		}

	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("SizeResult [size=");
		builder.append(size);
		builder.append("]");
		return builder.toString();

	}

}
