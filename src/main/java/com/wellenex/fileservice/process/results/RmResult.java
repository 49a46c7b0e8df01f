/*
 * Records the FileLocations removed by an operation. The checksum is fed each location's path in
 * list order, and merge appends another RmResult's locations, so the stored list must accept
 * additions.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;

public class RmResult implements ProcessResult {

	/**
	 * The field is public, which lets Jackson's default visibility serialise it as removed while
	 * getRemoved stays protected.
	 */
	public final List<FileLocation> removed;

	public RmResult(List<FileLocation> files) {
		this.removed = files;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		// A null list returns the fresh, un-updated checksum; otherwise only the paths contribute,
		// not any other part of each location.
		Checksum checksum = new Checksum();
		if (removed != null) {
			for (FileLocation location : removed) {
				checksum.update(location.getPath());
			}
		}
		return checksum;
	}

	@Override
	public void merge(ProcessResult result) {
		if (result instanceof RmResult) {
			// A null argument fails the instanceof test and then throws NullPointerException from
			// getClass.
			this.removed.addAll(((RmResult) result).getRemoved());
		} else {
			throw new IllegalStateException("Cannot merge to remove sesults a " + result.getClass());
		}

	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RmResult [removed=");
		builder.append(removed);
		builder.append("]");
		return builder.toString();
	}

	protected List<FileLocation> getRemoved() {
		return Collections.unmodifiableList(removed);
	}

}
