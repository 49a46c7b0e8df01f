package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.process.Processor;

/**
 * One client command with its decoded parameters, run by visiting a Processor.
 */
public interface Instruction {

	/**
	 * The command's name as the client sends it, e.g. "ls" or "mkdir".
	 */
	String getInstructionName();

	/**
	 * False when a parameter that the command needs is missing or empty.
	 */
	boolean isValid();

	<T> T accept(Processor<T> processor);
}
