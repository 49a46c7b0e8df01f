/*
 * Checked serialisation failure; a null cause is not recorded, so the one-argument form leaves
 * getCause null.
 */
package com.wellenex.fileservice.exceptions;

public class SerialiseException extends Exception {

	private static final long serialVersionUID = -5373350741576173504L;

	public SerialiseException(String msg) {
		this(msg, null);
	}

	public SerialiseException(String msg, Throwable cause) {
		super(msg);
		if (cause != null) {
			initCause(cause);
		}
	}
}
