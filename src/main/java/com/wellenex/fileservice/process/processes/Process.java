/*
 * Contract for instruction handlers: execute turns one instruction of type T into a ProcessResult.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.process.ProcessResult;

public interface Process<T> {
    ProcessResult execute(T instruction);
}
