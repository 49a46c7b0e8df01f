package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;

/**
 * An instruction on several locations, kept in request order.
 */
public abstract class TargetsInstruction extends AbstractInstruction {

	private final FileLocation[] targets;

	protected TargetsInstruction(String instructionName, FileLocation[] targets) {
		super(instructionName);
		this.targets = targets;
	}

	public FileLocation[] getTargets() {
		return targets;
	}
}
