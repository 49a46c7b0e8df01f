/*
 * Lazily creates one DefaultProcessor per factory instance and returns it on every later call,
 * regardless of request or configuration.
 */
package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.process.DefaultProcessor;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.Processor;

import javax.servlet.http.HttpServletRequest;

public class DefaultProcessorFactory implements ProcessorFactory<ProcessResult> {

	private volatile Processor<ProcessResult> processor;

	/**
	 * {@inheritDoc} Uses a singleton instance from a double checked singleton.
	 */
	@Override
	public Processor<ProcessResult> getProcessor(HttpServletRequest request, Configuration config) {
		// The local copy keeps the common path to one volatile read; the locked re-check stops two
		// first callers each building a processor.
		Processor<ProcessResult> temp = processor;
		if (temp == null) {
			synchronized (this) {
				temp = processor;
				if (temp == null) {
					temp = new DefaultProcessor();
					processor = temp;
				}
			}
		}
		return temp;
	}
}
