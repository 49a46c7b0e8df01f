/*
 * The outcome of one processed instruction, carrying a checksum and able to absorb another result
 * through merge.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.service.Checksum;

public interface ProcessResult {

    Checksum getChecksum();

    void merge(ProcessResult processResult);

}
