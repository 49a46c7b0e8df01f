/*
 * Provides one shared Process for Info instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Info;
import com.wellenex.fileservice.process.ProcessResult;

public class InfoProcessor implements Process<Info> {
    private static final InfoProcessor INFO_PROCESSOR = new InfoProcessor();

    /**
     * Private so that callers obtain the shared instance rather than new ones.
     */
    private InfoProcessor() {
    }

    @Override
    public ProcessResult execute(Info instruction) {
        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Info> getInstance() {
        return INFO_PROCESSOR;
    }
}
