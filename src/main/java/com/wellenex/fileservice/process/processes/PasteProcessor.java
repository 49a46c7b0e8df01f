/*
 * Provides one shared Process for Paste instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Paste;
import com.wellenex.fileservice.process.ProcessResult;

public class PasteProcessor implements Process<Paste> {
    private static final PasteProcessor PASTE_PROCESSOR = new PasteProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private PasteProcessor() {
    }

    @Override
    public ProcessResult execute(Paste instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Paste> getInstance() {
        return PASTE_PROCESSOR;
    }
}
