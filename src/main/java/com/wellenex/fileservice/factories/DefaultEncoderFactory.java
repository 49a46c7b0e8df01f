/*
 * Builds a fresh DefaultEncoder bound to the given volume configuration on every call, so encoders
 * are not shared; the request and configuration arguments are not consulted.
 */
package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.service.DefaultEncoder;
import com.wellenex.fileservice.service.Encoder;

import javax.servlet.http.HttpServletRequest;

public class DefaultEncoderFactory implements EncoderFactory {

	@Override
	public Encoder getEncoder(VolumeConfiguration volumeConfiguration, HttpServletRequest request,
			Configuration config) {
		return new DefaultEncoder(volumeConfiguration);
	}
}
