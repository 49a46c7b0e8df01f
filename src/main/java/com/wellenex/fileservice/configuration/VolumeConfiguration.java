/*
 * Exposes a set of volumes both as a list and keyed by string.
 */
package com.wellenex.fileservice.configuration;

import java.util.List;
import java.util.Map;

public interface VolumeConfiguration {

	String getKey();

	Map<String, Volume> getVolumeMapping();

	List<Volume> getVolumes();
}
