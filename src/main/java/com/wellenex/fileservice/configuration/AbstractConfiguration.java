/*
 * Base Configuration that supplies default factory implementations and a cache flag, leaving only
 * the volume configuration factory to subclasses. Subclasses inherit protected fields that they
 * can overwrite after super() runs, which swaps any factory. The static getConfiguration loads a
 * named implementation by reflection through its no-argument constructor. It turns every lookup or
 * construction failure into an IllegalStateException, so callers get a usable Configuration or an
 * exception, never null.
 */
package com.wellenex.fileservice.configuration;

import com.wellenex.fileservice.factories.CleanUpFactory;
import com.wellenex.fileservice.factories.DefaultCleanUpFactory;
import com.wellenex.fileservice.factories.DefaultEncoderFactory;
import com.wellenex.fileservice.factories.DefaultInstructionFactory;
import com.wellenex.fileservice.factories.DefaultProcessorFactory;
import com.wellenex.fileservice.factories.DefaultSerialiserFactory;
import com.wellenex.fileservice.factories.EncoderFactory;
import com.wellenex.fileservice.factories.InstructionFactory;
import com.wellenex.fileservice.factories.ProcessorFactory;
import com.wellenex.fileservice.factories.SerialiserFactory;
import com.wellenex.fileservice.factories.VolumeConfigurationFactory;
import com.wellenex.fileservice.process.ProcessResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractConfiguration implements Configuration {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractConfiguration.class);

	protected boolean cacheAllowed;

	protected CleanUpFactory cleanUpFactory;

	protected EncoderFactory encoderFactory;

	/**
	 * Set by its field initialiser, which runs before the constructor body; the other factories
	 * are assigned in the constructor.
	 */
	protected InstructionFactory instructionFactory = new DefaultInstructionFactory();

	protected ProcessorFactory<ProcessResult> processFactory;

	protected SerialiserFactory serialiserFactory;

	/**
	 * Every instance starts with the default factories and caching enabled; a subclass constructor
	 * may reassign any protected field after this runs.
	 */
	public AbstractConfiguration() {
		encoderFactory = new DefaultEncoderFactory();
		processFactory = new DefaultProcessorFactory();
		serialiserFactory = new DefaultSerialiserFactory();
		cleanUpFactory = new DefaultCleanUpFactory();
		cacheAllowed = true;
	}

	@Override
	public boolean allowNonEmptyDirectoryDelete() {
		// Fixed to true here; a subclass overrides this method to give a different answer.
		return true;
	}

	@Override
	public CleanUpFactory getCleanUpFactory() {
		return cleanUpFactory;
	}

	@Override
	public EncoderFactory getEncoderFactory() {
		return encoderFactory;
	}

	@Override
	public InstructionFactory getInstructionFactory() {
		return instructionFactory;
	}

	@Override
	public ProcessorFactory<ProcessResult> getProcessFactory() {
		return processFactory;
	}

	@Override
	public SerialiserFactory getSerialiserFactory() {
		return serialiserFactory;
	}

	@Override
	public abstract VolumeConfigurationFactory getVolumeConfigurationFactory();

	@Override
	public boolean isCacheAllowed() {
		return cacheAllowed;
	}

	@Override
	public void setCacheAllowed(boolean cacheAllowed) {
		this.cacheAllowed = cacheAllowed;
	}

	/**
	 * Example: a null name, a class that Class.forName cannot find, or one without an accessible
	 * no-argument constructor all leave configuration null and end in the IllegalStateException
	 * below; a class that does not implement Configuration instead fails the cast with an uncaught
	 * ClassCastException.
	 */
	public static Configuration getConfiguration(String configurationName) {
		Configuration configuration = null;

		if (configurationName == null) {
			LOGGER.debug("No configuration defined");
		} else {
			LOGGER.debug("Configuration defined as {}", configurationName);

			Class<?> clazz = null;
			try {
				clazz = Class.forName(configurationName);
			} catch(final ClassNotFoundException e) {
				LOGGER.error("Configuration not found");
			}

			if (clazz != null) {
				try {
					configuration = (Configuration) clazz.newInstance();
				} catch(final InstantiationException e) {
					LOGGER.error("Configuration cannot be instantiated", e);
				} catch(final IllegalAccessException e) {
					LOGGER.error("Configuration cannot be accessed", e);
				}
			}
		}
		if (configuration == null) {
			throw new IllegalStateException("Configuration not set up");
		}
		return configuration;
	}
}
