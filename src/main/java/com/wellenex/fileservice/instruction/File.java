/*
 * The file command on one location, valid in every case, dispatched by accept to the Processor's
 * visit for File.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class File extends TargetInstruction {

	public File(FileLocation target, boolean download) {
		super("file", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
