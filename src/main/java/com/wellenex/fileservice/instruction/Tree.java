/*
 * The tree command on one location, always valid, handed to the Processor's visit for Tree.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Tree extends TargetInstruction {

	public Tree(FileLocation target) {
		super("tree", target);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
