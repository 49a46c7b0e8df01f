package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.configuration.DefaultVolumeConfiguration;
import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.exceptions.VolumeException;
import com.wellenex.fileservice.system.FileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the volumes from the settings file, as volume.1.id, volume.1.name, volume.1.path, then
 * volume.2.*, and so on until an id is missing. A Java system property of the same key overrides
 * each value. The volumes are built on first use and then shared; a failure is retried by the
 * next request.
 */
public class DefaultVolumeConfigurationFactory implements VolumeConfigurationFactory {

	public static final String SETTINGS = "/volumes.properties";

	private volatile VolumeConfiguration volumeConfiguration;

	@Override
	public VolumeConfiguration getVolumeConfiguration(HttpServletRequest request, Configuration config) throws VolumeException {
		VolumeConfiguration temp = volumeConfiguration;
		if (temp == null) {
			temp = new DefaultVolumeConfiguration(SETTINGS, readVolumes(config));
			volumeConfiguration = temp;
		}
		return temp;
	}

	private List<Volume> readVolumes(Configuration config) throws VolumeException {
		final Properties settings = new Properties();
		try (InputStream input = getClass().getResourceAsStream(SETTINGS)) {
			if (input != null) {
				settings.load(input);
			}
		} catch (IOException e) {
			throw new VolumeException("Cannot read " + SETTINGS, e);
		}

		final com.wellenex.fileservice.system.System system = FileSystem.getInstance(config.allowNonEmptyDirectoryDelete());
		final List<Volume> volumes = new ArrayList<>();
		for (int i = 1; getSetting(settings, "volume." + i + ".id") != null; i++) {
			final String prefix = "volume." + i;
			final String path = getSetting(settings, prefix + ".path");
			final String root;
			try {
				root = system.correctPathForDir(path);
			} catch (RuntimeException e) {
				throw new VolumeException("Cannot use root '" + path + "' of " + prefix, e);
			}
			volumes.add(new Volume(getSetting(settings, prefix + ".id"), getSetting(settings, prefix + ".name"), root, system));
		}

		if (volumes.isEmpty()) {
			throw new VolumeException("No volume in " + SETTINGS);
		}
		return volumes;
	}

	private static String getSetting(Properties settings, String key) {
		return System.getProperty(key, settings.getProperty(key));
	}
}
