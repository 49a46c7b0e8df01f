/*
 * The mkfile command on a location with a new name; it is valid only when NameInstruction finds
 * that name non-empty.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class MkFile extends NameInstruction {

	public MkFile(FileLocation target, String name) {
		super("mkfile", target, name);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
