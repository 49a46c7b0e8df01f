/*
 * Provides one shared Process for Get instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Get;
import com.wellenex.fileservice.process.ProcessResult;

public class GetProcessor implements Process<Get> {
    private static final GetProcessor GET_PROCESSOR = new GetProcessor();

    /**
     * Private so that callers obtain the shared instance rather than new ones.
     */
    private GetProcessor() {
    }

    @Override
    public ProcessResult execute(Get instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Get> getInstance() {
        return GET_PROCESSOR;
    }
}
