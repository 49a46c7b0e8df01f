/*
 * Holds an error made of several string parts as a processing result. The checksum is built from
 * the whole array, and merge always throws, so this result cannot be combined with another one.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;

public class ComplexError implements ProcessResult {

	private final String[] error;

	/**
	 * Called with no arguments, the array is empty rather than null; an array passed in directly
	 * is kept as is, not copied.
	 */
	public ComplexError(String... parameters) {
		this.error = parameters;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		// The whole parameter array is handed over at once, so every part feeds the checksum.
		return new Checksum(error);
	}

	public String[] getError() {
		return this.error;
	}

	@Override
	public void merge(ProcessResult result) {
		throw new UnsupportedOperationException("Merge of Error not implemented");
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("ComplexError [error=");
		builder.append(Arrays.toString(error));
		builder.append("]");
		return builder.toString();

	}

}
