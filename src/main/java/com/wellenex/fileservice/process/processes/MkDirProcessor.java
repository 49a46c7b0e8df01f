/*
 * Provides one shared Process for MkDir instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.MkDir;
import com.wellenex.fileservice.process.ProcessResult;

public class MkDirProcessor implements Process<MkDir> {
    private static final MkDirProcessor MKDIR_PROCESSOR = new MkDirProcessor();

    /**
     * Private so that callers obtain the shared instance rather than new ones.
     */
    private MkDirProcessor() {
    }

    @Override
    public ProcessResult execute(MkDir instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<MkDir> getInstance() {
        return MKDIR_PROCESSOR;
    }
}
