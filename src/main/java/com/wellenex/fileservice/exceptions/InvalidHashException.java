/*
 * Instruction error raised when a hash cannot be resolved, tagged with a Reason whose text is
 * prefixed to the message; its error type is always INVALID_HASH.
 */
package com.wellenex.fileservice.exceptions;

public class InvalidHashException extends InvalidInstructionException {

	private final Reason reason;

	private static final long serialVersionUID = -4257785065907851793L;

	public enum Reason {
		NO_VOLUME("Invalid hash (no volume)"), INVALID_VOLUME("Invalid volume id"), INVALID_FILE("File not in volume");

		private final String desc;

		private Reason(String desc) {
			this.desc = desc;
		}

		@Override
		public String toString() {
			return desc;
		}
	}

	public InvalidHashException(Reason reason, String msg) {
		super("", ErrorType.INVALID_HASH, msg);
		this.reason = reason;
	}

	@Override
	public String getMessage() {
		// Example: INVALID_VOLUME with message abc gives "Invalid volume id abc".
		return new StringBuilder(reason.toString()).append(' ').append(super.getMessage()).toString();
	}

	public Reason getReason() {
		return reason;
	}
}
