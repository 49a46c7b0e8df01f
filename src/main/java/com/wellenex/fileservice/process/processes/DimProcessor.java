/*
 * Answers a Dim instruction by asking the system behind the target's volume for the target's image
 * dimensions and wrapping them in a DimResult; getInstance returns one shared instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Dim;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.DimResult;
import com.wellenex.fileservice.system.System;

public class DimProcessor implements Process<Dim> {
    private static final DimProcessor DIM_PROCESSOR = new DimProcessor();

    private DimProcessor() {}

    @Override
    public ProcessResult execute(Dim dim) {
        // The system is found through the target's own volume, so each target is handled by
        // whichever system backs that volume.
        System system = dim.getTarget().getVolume().getSystem();
        return new DimResult(system.getImageDimensions(dim.getTarget()));
    }

    public static Process<Dim> getInstance() {
        return DIM_PROCESSOR;
    }
}
