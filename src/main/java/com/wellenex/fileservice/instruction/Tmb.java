/*
 * The tmb command, whose one location is the current folder; it is always valid and runs through
 * the Processor's visit for Tmb.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Tmb extends TargetInstruction {

	public Tmb(FileLocation current) {
		super("tmb", current);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
