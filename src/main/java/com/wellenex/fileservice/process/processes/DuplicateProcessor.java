/*
 * Provides one shared Process for Duplicate instructions through getInstance; the instance is
 * built once during class initialization and kept in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Duplicate;
import com.wellenex.fileservice.process.ProcessResult;

public class DuplicateProcessor implements Process<Duplicate> {
    private static final DuplicateProcessor DUPLICATE_PROCESSOR = new DuplicateProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private DuplicateProcessor() {
    }

    @Override
    public ProcessResult execute(Duplicate instruction) {
        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Duplicate> getInstance() {
        return DUPLICATE_PROCESSOR;
    }
}
