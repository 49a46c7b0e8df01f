/*
 * Returns one static DefaultSerialiser shared by every instance of this factory, unlike the
 * per-instance cleaner and processor; the arguments are ignored.
 */
package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.process.DefaultSerialiser;
import com.wellenex.fileservice.process.Serialiser;

import javax.servlet.http.HttpServletRequest;

public class DefaultSerialiserFactory implements SerialiserFactory {

	private static final Serialiser serialiser = new DefaultSerialiser();

	@Override
	public Serialiser getSerialiser(HttpServletRequest request, Configuration config) {
		return serialiser;
	}
}
