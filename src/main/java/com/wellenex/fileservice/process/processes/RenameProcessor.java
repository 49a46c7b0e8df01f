/*
 * Provides one shared Process for Rename instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Rename;
import com.wellenex.fileservice.process.ProcessResult;

public class RenameProcessor implements Process<Rename> {
    private static final RenameProcessor RENAME_PROCESSOR = new RenameProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private RenameProcessor() {
    }

    @Override
    public ProcessResult execute(Rename instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Rename> getInstance() {
        return RENAME_PROCESSOR;
    }
}
