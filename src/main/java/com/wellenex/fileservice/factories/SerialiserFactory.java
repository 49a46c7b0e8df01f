package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.process.Serialiser;

import javax.servlet.http.HttpServletRequest;

/**
 * Supplies the Serialiser that writes a request's result or error.
 */
public interface SerialiserFactory {

	Serialiser getSerialiser(HttpServletRequest request, Configuration config);
}
