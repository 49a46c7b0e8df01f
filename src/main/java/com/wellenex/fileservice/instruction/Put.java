/*
 * The put command on one location, always valid, handed to the Processor's visit for Put.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Put extends TargetInstruction {

	public Put(FileLocation target, String content) {
		super("put", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
