/*
 * Turns a FileDetails into a flat JSON object. It takes an Encoder from the mapper's configuration
 * attributes, encodes the file location as the hash, and writes the common fields with booleans as
 * 0 or 1. It then calls writeSpecificFields for the name and parent hash before closing the
 * object. Subclasses override only that hook, so the object framing and common fields stay in one
 * place. The encoder attribute must be set on the configuration before serialising.
 */
package com.wellenex.fileservice.process.serialisers;

import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.SerialiserEncoderAttribute;
import com.wellenex.fileservice.service.Encoder;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class FileDetailsSerialiser extends JsonSerializer<FileDetails> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fasterxml.jackson.databind.JsonSerializer#serialize(java.lang.Object,
	 * com.fasterxml.jackson.core.JsonGenerator,
	 * com.fasterxml.jackson.databind.SerializerProvider)
	 */
	@Override
	public void serialize(FileDetails value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {

		// The encoder is checked before anything is written, so a missing or wrongly typed
		// attribute fails with IllegalStateException and leaves no partial object.
		final Object encoderAttr = provider.getConfig().getAttributes().getAttribute(SerialiserEncoderAttribute.ENCODER_ATTRIBUTE_NAME);
		if (encoderAttr instanceof Encoder) {
			final Encoder encoder = (Encoder) encoderAttr;

			jgen.writeStartObject();

			// Encoded once and passed to the hook, so subclasses can reuse it without encoding
			// again.
			final String fileHash = encoder.encode(value.getFileLocation());

			jgen.writeStringField("mime", value.getMimeType());
			jgen.writeNumberField("ts", value.getTimestamp());
			// For example, a readable file writes "read":1 and an unreadable one "read":0.
			jgen.writeNumberField("read", value.isReadable() ? 1 : 0);
			jgen.writeNumberField("write", value.isWritable() ? 1 : 0);
			jgen.writeNumberField("size", value.getSize());
			jgen.writeStringField("hash", fileHash);
			jgen.writeNumberField("locked", value.isLocked() ? 1 : 0);
			// A null path is omitted entirely rather than written as a JSON null.
			if (value.getPath() != null) {
				jgen.writeStringField("path", value.getPath());
			}

			writeSpecificFields(fileHash, value, encoder, jgen, provider);

			jgen.writeEndObject();
		} else {
			throw new IllegalStateException("Encoder not found in mapper configuration");
		}

	}

	/**
	 * Overrides replace this whole step, so they must write name themselves, as the directory
	 * serialiser does.
	 */
	protected void writeSpecificFields(String fileHash, FileDetails value, Encoder encoder, JsonGenerator jgen,
			SerializerProvider provider) throws IOException, JsonProcessingException {

		jgen.writeStringField("name", value.getName());
		if (value.getParentLocation() != null) {
			jgen.writeStringField("phash", encoder.encode(value.getParentLocation()));
		}
	}

}
