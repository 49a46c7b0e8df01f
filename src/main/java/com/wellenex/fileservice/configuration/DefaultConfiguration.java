package com.wellenex.fileservice.configuration;

import com.wellenex.fileservice.factories.DefaultVolumeConfigurationFactory;
import com.wellenex.fileservice.factories.VolumeConfigurationFactory;

/**
 * The configuration named in web.xml: the default factories, with the volumes read from
 * volumes.properties.
 */
public class DefaultConfiguration extends AbstractConfiguration {

	protected VolumeConfigurationFactory volumeConfigurationFactory = new DefaultVolumeConfigurationFactory();

	@Override
	public VolumeConfigurationFactory getVolumeConfigurationFactory() {
		return volumeConfigurationFactory;
	}
}
