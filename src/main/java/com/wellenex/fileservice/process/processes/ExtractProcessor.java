/*
 * Provides one shared Process for Extract instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Extract;
import com.wellenex.fileservice.process.ProcessResult;

public class ExtractProcessor implements Process<Extract> {
    private static final ExtractProcessor EXTRACT_PROCESSOR = new ExtractProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private ExtractProcessor() {
    }

    @Override
    public ProcessResult execute(Extract instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Extract> getInstance() {
        return EXTRACT_PROCESSOR;
    }
}
