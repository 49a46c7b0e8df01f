/*
 * Base for commands on one location: it keeps that location for the Processor to read through
 * getTarget, and inherits the command name and always-true validity.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;

/**
 * An instruction on a single location.
 */
public abstract class TargetInstruction extends AbstractInstruction {

	private final FileLocation target;

	protected TargetInstruction(String instructionName, FileLocation target) {
		super(instructionName);
		this.target = target;
	}

	public FileLocation getTarget() {
		return target;
	}
}
