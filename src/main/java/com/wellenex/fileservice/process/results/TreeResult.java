/*
 * Reuses FileList but renames the JSON property: getFiles is hidden with @JsonIgnore, and the same
 * read-only entries are exposed as tree.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.FileDetails;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class TreeResult extends FileList {

	public TreeResult(List<FileDetails> files) {
		super(files);
	}

	@Override
	@JsonIgnore
	public List<FileDetails> getFiles() {
		return super.getFiles();
	}

	public List<FileDetails> getTree() {
		return super.getFiles();
	}

}
