/*
 * Resolves a File instruction to the details of its target, read from the system behind the
 * target's volume, and returns them with the instruction in a FileResult; getInstance returns one
 * shared instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.File;
import com.wellenex.fileservice.process.DirectoryDetails;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.FileResult;
import com.wellenex.fileservice.system.System;

public class FileProcessor implements Process<File> {
    private static final FileProcessor FILE_PROCESSOR = new FileProcessor();

    private FileProcessor() {
    }

    @Override
    public ProcessResult execute(File file) {
        System system = file.getTarget().getVolume().getSystem();
        FileDetails fileDetails = system.getFileDetails(file.getTarget());
        // Directory details are rejected with an IllegalStateException, so a FileResult is built
        // only from details that are not DirectoryDetails.
        if (fileDetails instanceof DirectoryDetails) {
            throw new IllegalStateException("Cannot open directory");
        }
        return new FileResult(file, fileDetails);
    }

    public static Process<File> getInstance() {
        return FILE_PROCESSOR;
    }
}
