/*
 * Checked volume failure; initCause runs only for a non-null cause, so the one-argument form
 * records none.
 */
package com.wellenex.fileservice.exceptions;

public class VolumeException extends Exception {

	public VolumeException(String msg) {
		this(msg, null);
	}

	public VolumeException(String msg, Throwable cause) {
		super(msg);
		if (cause != null) {
			initCause(cause);
		}
	}

	private static final long serialVersionUID = -1426328677578101071L;

}
