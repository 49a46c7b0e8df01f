/*
 * Answers an Ls instruction by fetching the names listed under the target from the system behind
 * the target's volume and returning them in an LsResult; getInstance returns one shared instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Ls;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.LsResult;
import com.wellenex.fileservice.system.System;

import java.util.List;

public class LsProcessor implements Process<Ls> {
    private static final LsProcessor LS_PROCESSOR = new LsProcessor();

    private LsProcessor() {
    }

    @Override
    public ProcessResult execute(Ls list) {
        System system = list.getTarget().getVolume().getSystem();
        // The list is handed to LsResult as returned, in whatever order the system produced it.
        List<String> fileList = system.getFileList(list.getTarget());
        return new LsResult(fileList);
    }

    public static Process<Ls> getInstance() {
        return LS_PROCESSOR;
    }
}
