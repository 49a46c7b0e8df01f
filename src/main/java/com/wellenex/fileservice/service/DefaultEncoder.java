/*
 * Converts between a file location and a string token of the form volume id followed by the
 * URL-safe Base64 of the path relative to that volume's root. The decode method splits the token
 * at the first underscore, looks the volume up in the shared VolumeConfiguration mapping, rebuilds
 * the absolute path and lets the volume's file system reject it. The encode method reverses this
 * by stripping the volume's root prefix and prepending the volume id.
 */
package com.wellenex.fileservice.service;

import com.wellenex.fileservice.CmdFileLocation;
import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.exceptions.InvalidHashException;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default encoder between a FileLocation and string representation of the FileLocation that can be used by Web Service.
 *
 */
public class DefaultEncoder implements Encoder {

	private final VolumeConfiguration volumeConfiguration;

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultEncoder.class);

	public DefaultEncoder(final VolumeConfiguration volumeConfiguration) {
		this.volumeConfiguration = volumeConfiguration;
	}

	@Override
	public FileLocation decode(final String value) throws InvalidHashException {

		if (value == null) {
			throw new IllegalArgumentException("Hash value is null");
		}
	
		int sepPos = value.indexOf('_');

		// A negative position means no underscore, and 0 or 1 means fewer than two characters
		// precede it, as in "a_xyz".
		if (sepPos < 2) {
			LOGGER.error("Failed to decode '{}' as no volume specified", value);
			throw new InvalidHashException(InvalidHashException.Reason.NO_VOLUME, value);
		}

		// The lookup key keeps the underscore, so "vol_YS50eHQ" looks up "vol_".
		String volumeId = value.substring(0, sepPos + 1);
	
		Volume volume = this.volumeConfiguration.getVolumeMapping().get(volumeId);
		if (volume == null) {
			LOGGER.error("Failed to decode '{}' as no related volume", value);
			throw new InvalidHashException(InvalidHashException.Reason.INVALID_VOLUME, volumeId);
		}

		// The part after the underscore may be empty, as in "vol_", which resolves to the volume's
		// root path.
		String fileHash = value.substring(sepPos + 1);
		String path = volume.getPath() + decodeHash(fileHash);
			
		FileLocation fileLocation = CmdFileLocation.createCmdFileLocation(volume, path, value);		
		
		// Once location has been decoded, ensure the volume's file system accepts it.
		if (!volume.getSystem().isLocationValid(fileLocation)) {
			throw new InvalidHashException(InvalidHashException.Reason.INVALID_FILE, fileLocation.getPath());
		}
		return fileLocation;
	}

	@Override
	public String encode(final FileLocation value) {
		if (value == null) {
			throw new IllegalArgumentException("File location is null");
		}
			
		Volume volume = value.getVolume();

		if (volume == null) {
			throw new IllegalArgumentException("Invalid file location (no volume) " + value.toString());
		}

		String path = value.getPath();
		if (path == null || path.isEmpty()) {
			throw new IllegalArgumentException("Invalid file location (no path)");
		}
		
		// With a root "/data/" of length 6, "/data/a.txt" gives "a.txt", which encodes to
		// "YS50eHQ".
		String relativePath = (path.length() <= volume.getPathLength()) ? "" : path.substring(volume.getPathLength());
		
		// No separator is added here, so decode finds this volume only if its id ends in an
		// underscore.
		return volume.getId() + encodeValue(relativePath);
	}

	@Override
	public String toString() {
		return "DefaultEncoder [volumeConfiguration=" + this.volumeConfiguration + "]";
	}

	/**
	 * Decode Hash using Base64 encoding
	 */
	private String decodeHash(final String fileHash) {
		if (fileHash.isEmpty()) {
			return "";
		}

		// Uses the platform default charset, as getBytes does in encodeValue, so the two methods
		// agree.
		String decoded = new String(Base64.decodeBase64(fileHash));
		LOGGER.trace("Hash {} decoded to {}", fileHash, decoded);
		return decoded;
	}

	
	/**
	 * Encode Hash using Base64 encoding (in URL Safe form)
	 */
	private String encodeValue(final String path) {
		if (path.isEmpty()) {
			return "";
		}
		
		// Encode path to Base64
		String encoded = Base64.encodeBase64URLSafeString(path.getBytes());
		LOGGER.trace("Path {} encoded to {}", path, encoded);
		return encoded;
	}
}
