package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.service.Encoder;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the encoder that decodes target hashes into FileLocations when instructions are created
 * for a request.
 */
public interface EncoderFactory {

	/**
	 * Generate appropriate encoder based on the volumes and configuration.
	 * 
	 * @param volumeConfiguration
	 *            The {@link VolumeConfiguration}.
	 * @param request
	 *            The {@link HttpServletRequest}.
	 * @param config
	 *            The {@link Configuration}.
	 * 
	 * @return the {@link Encoder}.
	 */
	Encoder getEncoder(VolumeConfiguration volumeConfiguration, HttpServletRequest request, Configuration config);
}
