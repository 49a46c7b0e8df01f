/*
 * Provides one shared Process for Upload instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Upload;
import com.wellenex.fileservice.process.ProcessResult;

public class UploadProcessor implements Process<Upload> {
    private static final UploadProcessor UPLOAD_PROCESSOR = new UploadProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private UploadProcessor() {
    }

    @Override
    public ProcessResult execute(Upload instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Upload> getInstance() {
        return UPLOAD_PROCESSOR;
    }
}
