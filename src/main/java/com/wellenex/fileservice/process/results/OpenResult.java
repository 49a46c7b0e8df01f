package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.DirectoryDetails;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.util.List;
import java.util.ListIterator;

/**
 * Open result: a file list plus the current directory. The checksum is the list's checksum updated
 * with that directory.
 */
public class OpenResult implements ProcessResult {

	final FileList fileList;
	DirectoryDetails currentDir;

	public OpenResult(List<FileDetails> files) {
		this.fileList = new FileList(files);
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		// Calling getCwd here may fill in currentDir as a side effect.
		return this.fileList.getChecksum().update(getCwd());
	}

	/**
	 * To make the json fieldname 'cwd', we have to use a public get so the
	 * jackson naming strategy will know how to name it
	 * 
	 * @return A file representing the current directory
	 */
	public DirectoryDetails getCwd() {
		final List<FileDetails> files = this.getFileList().getFiles();

		// Looked up once and then cached; the result stays null when no entry is marked current.
		if (currentDir == null) {
			// Search the list from the end for the entry marked as the current
			// directory

			for (ListIterator<FileDetails> li = files.listIterator(files.size()); li.hasPrevious();) {
				FileDetails details = li.previous();

				if (details instanceof DirectoryDetails) {
					DirectoryDetails dir = (DirectoryDetails) details;
					if (dir.isCurrentDirectory()) {
						currentDir = dir;
						break;
					}
				}
			}
		}
		return currentDir;

	}

	/**
	 * Make this public, so json naming strategy can handle this
	 */
	@JsonUnwrapped
	public FileList getFileList() {
		return this.fileList;
	}

	@Override
	public void merge(ProcessResult result) {
		if (result instanceof OpenResult) {
			// Only the file lists are combined; the other result's current directory is not taken
			// over.
			this.fileList.merge(((OpenResult) result).getFileList());
		} else {
			throw new IllegalStateException("Cannot merge to file list a " + result.getClass());
		}

	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("OpenResult [fileList=");
		builder.append(fileList);
		builder.append("]");
		return builder.toString();

	}

}
