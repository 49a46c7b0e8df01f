package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.exceptions.VolumeException;

import javax.servlet.http.HttpServletRequest;

/**
 * Supplies the volumes a request may reach. A VolumeException means there are none to serve.
 */
public interface VolumeConfigurationFactory {

	VolumeConfiguration getVolumeConfiguration(HttpServletRequest request, Configuration config) throws VolumeException;
}
