/*
 * Reuses FileList but renames the JSON property: getFiles is hidden with @JsonIgnore, and the same
 * read-only entries are exposed as parent.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.FileDetails;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class ParentResult extends FileList {

	public ParentResult(List<FileDetails> files) {
		super(files);
	}

	@Override
	@JsonIgnore
	public List<FileDetails> getFiles() {
		return super.getFiles();
	}

	public List<FileDetails> getParent() {
		return super.getFiles();
	}

}
