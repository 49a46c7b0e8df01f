/*
 * The get command on one location; accept picks the Processor's visit for Get, and validity is
 * always true.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Get extends TargetInstruction {

	public Get(FileLocation target, FileLocation current) {
		super("get", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
