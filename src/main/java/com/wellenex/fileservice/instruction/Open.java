/*
 * The open command on the given locations, carrying the init and tree flags for the Processor's
 * visit for Open.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.Processor;

public class Open extends TargetsInstruction {

	/**
	 * In the connector's replies init=1 adds the api field, and tree=1 adds the root's subfolders
	 * to the files.
	 */
	private final boolean init, tree;

	public Open(FileLocation[] targets, boolean init, boolean tree) {
		super("open", targets);
		this.init = init;
		this.tree = tree;
	}

	public boolean getInit() {
		return init;
	}

	public boolean getTree() {
		return tree;
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
