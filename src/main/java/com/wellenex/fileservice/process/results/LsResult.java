/*
 * Holds a list of strings as a result. The checksum is fed each entry in list order, merge appends
 * the entries of another LsResult, and the getter returns a read-only view of the live list.
 */
package com.wellenex.fileservice.process.results;

import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.service.Checksum;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;

public class LsResult implements ProcessResult {

	final List<String> list;

	public LsResult(List<String> list) {
		this.list = list;
	}

	@Override
	@JsonIgnore
	public Checksum getChecksum() {
		// A null list yields the fresh, un-updated checksum instead of failing.
		final Checksum checksum = new Checksum();
		if (list != null) {
			for (String listItem : this.list) {
				checksum.update(listItem);
			}
		}
		return checksum;
	}

	public List<String> getList() {

		// There is no null guard here: Collections.unmodifiableList throws NullPointerException
		// for a null list.
		return Collections.unmodifiableList(this.list);
	}

	@Override
	public void merge(ProcessResult result) {
		if (result instanceof LsResult) {
			// The other result's entries arrive through its read-only view, and addAll needs this
			// instance's list to be modifiable.
			this.list.addAll(((LsResult) result).getList());
		} else {
			throw new IllegalStateException("Cannot merge to list a " + result.getClass());
		}

	}

	@Override
	public String toString() {

		final StringBuilder builder = new StringBuilder();
		builder.append("LsResult [list=");
		builder.append(list);
		builder.append("]");
		return builder.toString();

	}

}
