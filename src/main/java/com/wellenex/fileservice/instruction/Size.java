/*
 * The size command on several locations, always valid, handed by accept to the Processor's visit
 * for Size.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Size extends TargetsInstruction {

	public Size(FileLocation[] targets) {
		super("size", targets);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
