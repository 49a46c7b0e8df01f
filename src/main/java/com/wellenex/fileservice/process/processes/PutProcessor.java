/*
 * Provides one shared Process for Put instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Put;
import com.wellenex.fileservice.process.ProcessResult;

public class PutProcessor implements Process<Put> {
    private static final PutProcessor PUT_PROCESSOR = new PutProcessor();

    /**
     * Private so that callers obtain the shared instance rather than new ones.
     */
    private PutProcessor() {
    }

    @Override
    public ProcessResult execute(Put instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Put> getInstance() {
        return PUT_PROCESSOR;
    }
}
