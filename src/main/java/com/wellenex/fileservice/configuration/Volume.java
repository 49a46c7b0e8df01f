package com.wellenex.fileservice.configuration;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.system.System;

/**
 * A named folder served to the client. The id ends with '_', since DefaultEncoder splits a hash
 * at the first '_', and the path ends with a separator, since relative paths and hashes are cut
 * from it by its length.
 */
public class Volume {

	private final String id;
	private final String name;
	private final String path;
	private final System system;

	public Volume(String id, String name, String path, System system) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.system = system;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int getPathLength() {
		return path.length();
	}

	public System getSystem() {
		return system;
	}

	/**
	 * The location of the volume's root folder.
	 */
	public static FileLocation getRootLocation(Volume volume) {
		return FileLocation.createFileLocation(volume, volume.getPath());
	}
}
