/*
 * Answers a Parents instruction by asking the system behind the target's volume for the parent
 * tree details of the target and returning them in a ParentResult; getInstance returns one shared
 * instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Parents;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.ParentResult;
import com.wellenex.fileservice.system.System;

import java.util.List;

public class ParentsProcessor implements Process<Parents> {
    private static final ParentsProcessor PARENTS_PROCESSOR = new ParentsProcessor();

    private ParentsProcessor() {
    }

    @Override
    public ProcessResult execute(Parents parent) {
        System system = parent.getTarget().getVolume().getSystem();
        // This is the same system call that OpenProcessor makes when the tree flag is set, so both
        // produce parent details in the same form.
        List<FileDetails> fileDetailsList = system.getParentTreeDetails(parent.getTarget());
        return new ParentResult(fileDetailsList);
    }

    public static Process<Parents> getInstance() {
        return PARENTS_PROCESSOR;
    }
}
