/*
 * Answers a Tree instruction by asking the system behind the target's volume for the tree details
 * of the target and returning them in a TreeResult; getInstance returns one shared instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Tree;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.TreeResult;
import com.wellenex.fileservice.system.System;

import java.util.List;

public class TreeProcessor implements Process<Tree> {
    private static final TreeProcessor TREE_PROCESSOR = new TreeProcessor();

    private TreeProcessor() {
    }

    @Override
    public ProcessResult execute(Tree treeRoot) {
        System system = treeRoot.getTarget().getVolume().getSystem();
        // A single target is read per call, unlike Open, Rm, Search and Size, which loop over
        // several targets.
        List<FileDetails> fileDetailsList = system.getTreeDetails(treeRoot.getTarget());
        return new TreeResult(fileDetailsList);
    }

    public static Process<Tree> getInstance() {
        return TREE_PROCESSOR;
    }
}
