package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;

import org.apache.commons.lang.StringUtils;

/**
 * An instruction that gives a location a new name; it needs a name that is not empty.
 */
public abstract class NameInstruction extends TargetInstruction {

	private final String name;

	protected NameInstruction(String instructionName, FileLocation target, String name) {
		super(instructionName, target);
		this.name = name;
	}

	@Override
	public boolean isValid() {
		return StringUtils.isNotEmpty(name);
	}
}
