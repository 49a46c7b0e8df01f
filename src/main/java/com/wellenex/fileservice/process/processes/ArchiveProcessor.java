/*
 * Provides one shared Process for Archive instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Archive;
import com.wellenex.fileservice.process.ProcessResult;

public class ArchiveProcessor implements Process<Archive> {
    private static final ArchiveProcessor ARCHIVE_PROCESSOR = new ArchiveProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private ArchiveProcessor() {
    }

    @Override
    public ProcessResult execute(Archive instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Archive> getInstance() {
        return ARCHIVE_PROCESSOR;
    }
}
