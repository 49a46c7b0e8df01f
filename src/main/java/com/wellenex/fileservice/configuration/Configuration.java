/*
 * Contract a caller uses to obtain the factories for cleaners, encoders, instructions, processors,
 * serialisers and volume configurations, plus two policy switches: whether non-empty directories
 * may be deleted, and whether caching is allowed, which can also be changed at run time.
 */
package com.wellenex.fileservice.configuration;

import com.wellenex.fileservice.factories.CleanUpFactory;
import com.wellenex.fileservice.factories.EncoderFactory;
import com.wellenex.fileservice.factories.InstructionFactory;
import com.wellenex.fileservice.factories.ProcessorFactory;
import com.wellenex.fileservice.factories.SerialiserFactory;
import com.wellenex.fileservice.factories.VolumeConfigurationFactory;
import com.wellenex.fileservice.process.ProcessResult;

public interface Configuration {

	boolean allowNonEmptyDirectoryDelete();

	CleanUpFactory getCleanUpFactory();

	EncoderFactory getEncoderFactory();

	InstructionFactory getInstructionFactory();

	ProcessorFactory<ProcessResult> getProcessFactory();

	SerialiserFactory getSerialiserFactory();

	VolumeConfigurationFactory getVolumeConfigurationFactory();

	boolean isCacheAllowed();

	void setCacheAllowed(boolean cacheAllowed);
}
