/*
 * Wraps a list of volumes and, once in the constructor, builds a map from each volume's id to that
 * volume; both are handed out only as read-only views.
 */
package com.wellenex.fileservice.configuration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Volumes in the order given, with the id to volume mapping that hashes are decoded against.
 */
public class DefaultVolumeConfiguration implements VolumeConfiguration {

	private final String key;
	private final List<Volume> volumes;
	private final Map<String, Volume> volumeMapping;

	public DefaultVolumeConfiguration(String key, List<Volume> volumes) {
		this.key = key;
		this.volumes = Collections.unmodifiableList(volumes);
		// A LinkedHashMap keeps the list's order; a repeated id keeps its first position but maps
		// to the later volume.
		final Map<String, Volume> mapping = new LinkedHashMap<>();
		for (Volume volume : volumes) {
			mapping.put(volume.getId(), volume);
		}
		this.volumeMapping = Collections.unmodifiableMap(mapping);
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public Map<String, Volume> getVolumeMapping() {
		return volumeMapping;
	}

	@Override
	public List<Volume> getVolumes() {
		return volumes;
	}
}
