/*
 * Extends the open result with an api property that always reports the processor's CLIENT_API
 * constant, alongside the inherited file list and cwd.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.DefaultProcessor;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;

import java.util.List;

public class InitOpenResult extends OpenResult implements ProcessResult {

	public InitOpenResult(List<FileDetails> files) {
		super(files);
	}

	public String getApi() {
		return DefaultProcessor.CLIENT_API;
	}

}
