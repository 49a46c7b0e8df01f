/*
 * Provides one shared Process for Resize instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Resize;
import com.wellenex.fileservice.process.ProcessResult;

public class ResizeProcessor implements Process<Resize> {
    private static final ResizeProcessor RESIZE_PROCESSOR = new ResizeProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private ResizeProcessor() {
    }

    @Override
    public ProcessResult execute(Resize instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Resize> getInstance() {
        return RESIZE_PROCESSOR;
    }
}
