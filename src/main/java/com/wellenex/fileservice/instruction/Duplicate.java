/*
 * The duplicate command on one location; it keeps the inherited always-true validity and reaches
 * the Processor's visit for Duplicate.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Duplicate extends TargetInstruction {

	public Duplicate(FileLocation target, FileLocation current) {
		super("duplicate", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
