/*
 * Adds up the sizes that each target's volume system reports for the targets of a Size instruction
 * and returns the total in a SizeResult; getInstance returns one shared instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.instruction.Size;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.SizeResult;
import com.wellenex.fileservice.system.System;

public class SizeProcessor implements Process<Size> {
    private static final SizeProcessor SIZE_PROCESSOR = new SizeProcessor();

    private SizeProcessor() {
    }

    @Override
    public ProcessResult execute(Size size) {
        // Starting at zero means a request with no targets reports a size of 0.
        long fileSize = 0;

        for (FileLocation location : size.getTargets()) {
            System system = location.getVolume().getSystem();
            // The sizes are summed across volumes; for example, targets of 100 and 250 bytes give
            // 350.
            fileSize += system.getSize(location);
        }
        return new SizeResult(fileSize);
    }

    public static Process<Size> getInstance() {
        return SIZE_PROCESSOR;
    }
}
