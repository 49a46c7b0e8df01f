/*
 * Collects FileDetails entries as a result. The checksum covers the whole list, the getter hands
 * out a read-only view, and merge appends another FileList's entries into the list held here.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;

public class FileList implements ProcessResult {

	/**
	 * The list passed to the constructor is stored and later modified by merge, so it must accept
	 * additions.
	 */
	final List<FileDetails> files;

	public FileList(List<FileDetails> files) {
		this.files = files;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		return new Checksum(this.files);
	}

	public List<FileDetails> getFiles() {

		// The view is backed by the live list, so entries added by a later merge show through it.
		return Collections.unmodifiableList(this.files);
	}

	@Override
	public void merge(ProcessResult result) {
		if (result instanceof FileList) {
			// If the stored list is immutable, addAll throws here.
			this.files.addAll(((FileList) result).getFiles());
		} else {
			// A null result fails the instanceof test, so result.getClass() then throws
			// NullPointerException instead of this exception.
			throw new IllegalStateException("Cannot merge to file list a " + result.getClass());
		}

	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("FileList [files=");
		builder.append(files);
		builder.append("]");
		return builder.toString();

	}

}
