/*
 * Provides one shared Process for MkFile instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.MkFile;
import com.wellenex.fileservice.process.ProcessResult;

public class MkFileProcessor implements Process<MkFile> {
    private static final MkFileProcessor MKFILE_PROCESSOR = new MkFileProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private MkFileProcessor() {
    }

    @Override
    public ProcessResult execute(MkFile instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<MkFile> getInstance() {
        return MKFILE_PROCESSOR;
    }
}
