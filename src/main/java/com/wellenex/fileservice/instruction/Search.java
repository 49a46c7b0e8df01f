package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

import org.apache.commons.lang.StringUtils;

public class Search extends TargetsInstruction {

	private final String q;

	public Search(FileLocation[] targets, String q) {
		super("search", targets);
		this.q = q;
	}

	public String getQ() {
		return q;
	}

	/**
	 * The search filter cannot take a null query, and an empty one would match every name.
	 */
	@Override
	public boolean isValid() {
		return StringUtils.isNotEmpty(q);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
