package com.wellenex.fileservice.service;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.exceptions.InvalidHashException;

/**
 * Encoder between a FileLocation and string representation of the FileLocation that can be used by Web Service.
 *
 */
public interface Encoder {
	/**
	 * Decodes the passed value to expose the file location.
	 * @param value - value to decode
	 * @return decoded value.
	 * @throws InvalidHashException
	 */
	public FileLocation decode(final String value) throws InvalidHashException;

	/**
	 * Encodes the passed value, obscuring information about the file location
	 * @param value - value to encode
	 * @return encoded value.
	 */
	public String encode(final FileLocation value);

}
