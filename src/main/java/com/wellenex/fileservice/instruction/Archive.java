/*
 * The archive command on several locations, handed to the Processor's visit for Archive by accept.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

import org.apache.commons.lang.StringUtils;

public class Archive extends TargetsInstruction {

	private final String type;

	public Archive(FileLocation[] targets, FileLocation current, String type) {
		super("archive", targets);
		this.type = type;
	}

	@Override
	public boolean isValid() {
		// StringUtils.isNotEmpty is false for both null and "", so either one makes the command
		// invalid.
		return StringUtils.isNotEmpty(type);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
