/*
 * The ls command on one location, always valid, handed by accept to the Processor's visit for Ls.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Ls extends TargetInstruction {

	public Ls(FileLocation target) {
		super("ls", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
