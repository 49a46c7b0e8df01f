/*
 * Provides one shared Process for Netmount instructions through getInstance, created once when the
 * class is initialized and held in a static final field.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.instruction.Netmount;
import com.wellenex.fileservice.process.ProcessResult;

public class NetmountProcessor implements Process<Netmount> {
    private static final NetmountProcessor NETMOUNT_PROCESSOR = new NetmountProcessor();

    /**
     * Private so that callers obtain the shared instance instead of constructing new ones.
     */
    private NetmountProcessor() {
    }

    @Override
    public ProcessResult execute(Netmount instruction) {

        throw new UnsupportedOperationException(instruction.getInstructionName() + " not implemented");
    }

    public static Process<Netmount> getInstance() {
        return NETMOUNT_PROCESSOR;
    }
}
