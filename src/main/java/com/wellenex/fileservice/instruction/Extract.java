/*
 * The extract command on one location, valid in every case, run by passing itself to the
 * Processor's visit for Extract.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Extract extends TargetInstruction {

	public Extract(FileLocation target, FileLocation current) {
		super("extract", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
