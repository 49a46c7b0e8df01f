package com.wellenex.fileservice.service;

import com.wellenex.fileservice.process.FileDetails;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Digest of a result's values, sent to the client as the ETag. A file feeds in its location, name,
 * size and timestamp, so the digest changes when a listed file changes.
 */
public class Checksum {

	private final MessageDigest digest;

	public Checksum(String... values) {
		digest = DigestUtils.getMd5Digest();
		for (String value : values) {
			update(value);
		}
	}

	public Checksum(long value) {
		this(String.valueOf(value));
	}

	public Checksum(FileDetails fileDetails) {
		this();
		update(fileDetails);
	}

	public Checksum(List<FileDetails> files) {
		this();
		for (FileDetails fileDetails : files) {
			update(fileDetails);
		}
	}

	/**
	 * Each value is followed by a zero byte, so "ab", "c" and "a", "bc" give different digests. A
	 * null value feeds only the zero byte.
	 */
	public Checksum update(String value) {
		if (value != null) {
			digest.update(value.getBytes(StandardCharsets.UTF_8));
		}
		digest.update((byte) 0);
		return this;
	}

	/**
	 * A null entry, such as a missing current directory, changes nothing.
	 */
	public Checksum update(FileDetails fileDetails) {
		if (fileDetails != null) {
			update(fileDetails.getFileLocation().getPath());
			update(fileDetails.getName());
			update(String.valueOf(fileDetails.getSize()));
			update(String.valueOf(fileDetails.getTimestamp()));
		}
		return this;
	}

	/**
	 * Completes the digest, which starts again empty afterwards.
	 */
	public String toHexString() {
		return Hex.encodeHexString(digest.digest());
	}
}
