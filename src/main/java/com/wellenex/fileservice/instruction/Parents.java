/*
 * The parents command on one location, always valid, run through the Processor's visit for
 * Parents.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Parents extends TargetInstruction {

	public Parents(FileLocation target) {
		super("parents", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
