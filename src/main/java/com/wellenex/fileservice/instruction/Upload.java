/*
 * The upload command on one target location, always valid, run by accept through the Processor's
 * visit for Upload.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Upload extends TargetInstruction {

	public Upload(FileLocation target, String[] upload) {
		super("upload", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
