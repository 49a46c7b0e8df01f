/*
 * Checked exception for a request that cannot become an instruction, carrying the command name and
 * an ErrorType; getErrorResult converts it into a ProcessResult error value.
 */
package com.wellenex.fileservice.exceptions;

import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.ComplexError;
import com.wellenex.fileservice.process.results.SimpleError;

public class InvalidInstructionException extends Exception {

	public enum ErrorType {
		UNKNOWN_COMMAND, INVALID_COMMAND, INVALID_HASH;
	}

	private static final long serialVersionUID = -6408239053464404120L;

	private final ErrorType errorType;
	private final String cmdName;

	public InvalidInstructionException(String cmdName, ErrorType errorType) {
		super();
		this.cmdName = cmdName;
		this.errorType = errorType;
	}

	public InvalidInstructionException(String cmdName, ErrorType errorType, String msg) {
		super(msg);
		this.cmdName = cmdName;
		this.errorType = errorType;
	}

	public String getCmdName() {
		return cmdName;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	/**
	 * Maps each error type to a result: unknown commands give a plain errUnknownCmd error, invalid
	 * commands give errCmdParams with the command name attached, and bad hashes give a generic
	 * error; the default branch yields null.
	 */
	public static ProcessResult getErrorResult(InvalidInstructionException exception) {
		ProcessResult result;

		switch(exception.getErrorType()) {
			case UNKNOWN_COMMAND:
				result = new SimpleError("errUnknownCmd");
				break;
			case INVALID_COMMAND:
				result = new ComplexError("errCmdParams", exception.getCmdName());
				break;
			case INVALID_HASH:
				result = new SimpleError("error");
				break;
			default:
				result = null;
				break;
		}
		return result;
	}
}
