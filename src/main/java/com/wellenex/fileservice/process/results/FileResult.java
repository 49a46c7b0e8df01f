/*
 * Pairs the file instruction that was processed with the FileDetails it produced. Both are exposed
 * through getters for serialisation and both appear in toString, but only the details feed the
 * checksum. Merge always throws, so each file operation yields a standalone result.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.instruction.File;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class FileResult implements ProcessResult {

	private final File fileInstruction;
	private final FileDetails fileDetails;

	public FileResult(File file, FileDetails fileDetails) {
		this.fileInstruction = file;
		this.fileDetails = fileDetails;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		// The instruction is left out, so two results with equal details but different
		// instructions give the checksum the same input.
		return new Checksum(this.fileDetails);
	}

	public FileDetails getFileDetails() {
		return this.fileDetails;
	}

	public File getFileInstruction() {
		return this.fileInstruction;
	}

	@Override
	public void merge(ProcessResult result) {
		throw new UnsupportedOperationException("Merge of files not implemented");
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("FileResult [fileInstruction=");
		builder.append(fileInstruction);
		builder.append(", fileDetails=");
		builder.append(fileDetails);
		builder.append("]");
		return builder.toString();

	}

}
