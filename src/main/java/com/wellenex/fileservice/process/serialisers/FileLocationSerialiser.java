/*
 * Writes a FileLocation as one JSON string: the value produced by the Encoder held in the mapper's
 * configuration attributes. It reads the same attribute as the file details serialiser, so
 * locations appear in the same encoded form as hash and phash. If no Encoder is set there, it
 * throws IllegalStateException.
 */
package com.wellenex.fileservice.process.serialisers;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.SerialiserEncoderAttribute;
import com.wellenex.fileservice.service.Encoder;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class FileLocationSerialiser extends JsonSerializer<FileLocation> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fasterxml.jackson.databind.JsonSerializer#serialize(java.lang.Object,
	 * com.fasterxml.jackson.core.JsonGenerator,
	 * com.fasterxml.jackson.databind.SerializerProvider)
	 */
	@Override
	public void serialize(FileLocation value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {

		final Object encoderAttr = provider.getConfig().getAttributes().getAttribute(SerialiserEncoderAttribute.ENCODER_ATTRIBUTE_NAME);
		if (encoderAttr instanceof Encoder) {

			final Encoder encoder = (Encoder) encoderAttr;
			// With the same encoder, a location written here equals the hash field written for
			// that file's details.
			final String fileHash = encoder.encode(value);

			// A bare string replaces the whole object, so no other location fields reach the JSON.
			jgen.writeString(fileHash);
		} else {
			throw new IllegalStateException("Encoder not found in mapper configuration");
		}

	}

}
