/*
 * Deletes each target of an Rm instruction through the system behind that target's volume and
 * reports every location those deletions return in a single RmResult; getInstance returns one
 * shared instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.instruction.Rm;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.RmResult;
import com.wellenex.fileservice.system.System;

import java.util.ArrayList;
import java.util.List;

public class RmProcessor implements Process<Rm> {
    private static final RmProcessor RM_PROCESSOR = new RmProcessor();

    private RmProcessor() {
    }

    @Override
    public ProcessResult execute(Rm remove) {
        List<FileLocation> filesRemoved = new ArrayList<>();

        for (FileLocation location : remove.getTargets()) {
            System system = location.getVolume().getSystem();
            // Results are concatenated in target order; with no targets, the RmResult holds an
            // empty list. A failing delete stops the loop with the earlier deletions already done.
            filesRemoved.addAll(system.delete(location));
        }
        return new RmResult(filesRemoved);
    }

    public static Process<Rm> getInstance() {
        return RM_PROCESSOR;
    }
}
