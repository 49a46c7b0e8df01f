/*
 * The resize command on one image location, run through the Processor's visit for Resize.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

import org.apache.commons.lang.StringUtils;

public class Resize extends TargetInstruction {

	private final String height, width;

	public Resize(FileLocation target, FileLocation current, String height, String width) {
		super("resize", target);
		this.height = height;
		this.width = width;
	}

	@Override
	public boolean isValid() {
		// Both sizes must be non-null and non-empty; a request with width=9 and no height is
		// therefore answered with errCmdParams.
		return StringUtils.isNotEmpty(height) && StringUtils.isNotEmpty(width);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
