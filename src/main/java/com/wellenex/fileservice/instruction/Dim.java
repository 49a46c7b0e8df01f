/*
 * The dim command on one location; it is always valid and runs through the Processor's visit for
 * Dim.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Dim extends TargetInstruction {

	public Dim(FileLocation target) {
		super("dim", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
