/*
 * Supplies the directory-specific JSON fields through the base serialiser's hook, after the common
 * fields are written. Root directories report a volume name and id, other directories their own
 * name and encoded parent hash, and every directory gets dirs and child flags as 0 or 1.
 */
package com.wellenex.fileservice.process.serialisers;

import com.wellenex.fileservice.process.DirectoryDetails;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.service.Encoder;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class DirectoryDetailsSerialiser extends FileDetailsSerialiser {

	@Override
	protected void writeSpecificFields(String fileHash, FileDetails value, Encoder encoder, JsonGenerator jgen,
			SerializerProvider provider) throws IOException, JsonProcessingException {

		// Any non-directory value throws after the base class has already opened the object and
		// written the common fields, so the output is left incomplete.
		if (value instanceof DirectoryDetails) {
			final DirectoryDetails dirValue = (DirectoryDetails) value;
			// The root branch writes no phash, even if a parent location is set.
			if (dirValue.isRoot()) {
				jgen.writeStringField("name", dirValue.getVolumeName());
				jgen.writeStringField("volumeid", dirValue.getVolumeId());
			} else {
				jgen.writeStringField("name", value.getName());
				if (value.getParentLocation() != null) {
					jgen.writeStringField("phash", encoder.encode(value.getParentLocation()));
				}
			}
			// For example, a directory that has subdirectories but no files writes dirs 1 and
			// child 0.
			jgen.writeNumberField("dirs", (dirValue.hasChildDirectory() ? 1 : 0));
			jgen.writeNumberField("child", (dirValue.hasChildFiles() ? 1 : 0));
		} else {
			if (value == null) {
				throw new IllegalStateException("Object being serialised is null");
			} else {
				throw new IllegalStateException("Object being serialised is of unexpected type " + value.getClass());
			}
		}
	}

}
