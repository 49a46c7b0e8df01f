package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.process.Processor;

import javax.servlet.http.HttpServletRequest;

/**
 * Supplies the Processor that runs a request's instruction.
 */
public interface ProcessorFactory<T> {

	Processor<T> getProcessor(HttpServletRequest request, Configuration config);
}
