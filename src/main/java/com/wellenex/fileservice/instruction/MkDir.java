/*
 * The mkdir command on a location with a new name; NameInstruction makes it valid only when that
 * name is non-empty.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class MkDir extends NameInstruction {

	public MkDir(FileLocation target, String name) {
		super("mkdir", target, name);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
