/*
 * The paste command on several locations; validity is always true and accept calls the Processor's
 * visit for Paste.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Paste extends TargetsInstruction {

	public Paste(FileLocation[] targets, FileLocation src, FileLocation dst, boolean cut) {
		super("paste", targets);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
