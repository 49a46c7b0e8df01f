package com.wellenex.fileservice.instruction;

/**
 * Holds the command's name. An instruction is valid unless a subclass checks its parameters.
 */
public abstract class AbstractInstruction implements Instruction {

	private final String instructionName;

	protected AbstractInstruction(String instructionName) {
		this.instructionName = instructionName;
	}

	@Override
	public String getInstructionName() {
		return instructionName;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
