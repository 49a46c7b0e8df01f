/*
 * The info command on several locations in request order, always valid, run through the
 * Processor's visit for Info.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Info extends TargetsInstruction {

	public Info(FileLocation[] targets) {
		super("info", targets);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
