/*
 * Provides one shared Process for Tmb instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Tmb;
import com.wellenex.fileservice.process.ProcessResult;

public class TmbProcessor implements Process<Tmb> {
    private static final TmbProcessor TMB_PROCESSOR = new TmbProcessor();

    /**
     * Private so that callers obtain the shared instance rather than new ones.
     */
    private TmbProcessor() {
    }

    @Override
    public ProcessResult execute(Tmb instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Tmb> getInstance() {
        return TMB_PROCESSOR;
    }
}
