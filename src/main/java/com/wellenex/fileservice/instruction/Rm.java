/*
 * The rm command on several locations in request order, always valid, run through the Processor's
 * visit for Rm.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Rm extends TargetsInstruction {

	public Rm(FileLocation[] targets) {
		super("rm", targets);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
