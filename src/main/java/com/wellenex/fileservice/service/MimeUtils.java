package com.wellenex.fileservice.service;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.MappingJsonFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.tika.detect.DefaultDetector;
import org.apache.tika.detect.Detector;
import org.apache.tika.io.IOUtils;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.mime.MimeTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Methods to help lookup the mime type for a given extension or stream contents
 */
public class MimeUtils {

	/** Default Mime type when unknown value. */
	public static final String UNKNOWN_MIME_TYPE = "application/octet-stream";
	
	/**
	 * Holds extension to mime type, keyed in lower case. It is assigned in the static finally
	 * block, so it exists even when loading fails.
	 */
	private static final Map<String, String> MIME_TYPES;

	/**
	 * Checked before MIME_TYPES. An entry is never replaced once added.
	 */
	private static ConcurrentHashMap<String, String> customMimeTypes = new ConcurrentHashMap<>();

	private static final Logger LOGGER = LoggerFactory.getLogger(MimeUtils.class);
	
	private static final Detector DETECTOR = new DefaultDetector(MimeTypes.getDefaultMimeTypes());


	static {

		// Initialise extension to mime type mapping from the bundled db.json resource.

		Map<String, String> mimeTypes = new HashMap<>(200);
		InputStream mimeTypesInput = MimeUtils.class.getResourceAsStream("/db.json");

		try {
			JsonFactory jFactory = new MappingJsonFactory();
			// Expects {"type": {"extensions": [...], ...}, ...}. Fields other than "extensions"
			// are ignored.
			JsonParser jParser = jFactory.createParser(mimeTypesInput);
			JsonToken current = jParser.nextToken();
			if (current == JsonToken.START_OBJECT) {

				while (jParser.nextToken() != JsonToken.END_OBJECT) {

					String mimeType = jParser.getCurrentName();

					current = jParser.nextToken();
					if (current == JsonToken.START_OBJECT) {
						while (jParser.nextToken() != JsonToken.END_OBJECT) {

							String fieldName = jParser.getCurrentName();
							if (fieldName != null && fieldName.equals("extensions")) {
								current = jParser.nextToken();
								if (current == JsonToken.START_ARRAY) {
									while (jParser.nextToken() != JsonToken.END_ARRAY) {
										String extension = jParser.getText();
										if (extension != null && !extension.isEmpty()) {
											// An extension listed under several types maps to the
											// last one read.
											mimeTypes.put(extension.toLowerCase(), mimeType);
											LOGGER.trace("Extension {}, mime type {}", extension, mimeType);
										}
									}
								}
							} else {
								LOGGER.trace("Field name not extension ({}), skipping", fieldName);
								// Skips a nested object or array value so the loop stays at the
								// same level. It does nothing for a scalar.
								jParser.skipChildren();
							}
						}
					} else {
						LOGGER.error("Error parsing mime types: should be object: quiting.");
						// Stops the whole parse. Mappings read so far are kept.
						break;
					}
				}
			} else {
				LOGGER.error("Error parsing mime types: root should be object: stoppied.");
			}
		} catch (Exception e) {
			// Any failure leaves a partial or empty table. Lookups then fall back to
			// UNKNOWN_MIME_TYPE.
			LOGGER.error("Failed to load mime-type", e);
		} finally {
			IOUtils.closeQuietly(mimeTypesInput);
			// We don't need to change this map so set unmodifiable.
			MIME_TYPES = Collections.unmodifiableMap(mimeTypes);
			LOGGER.info("{} extensions added for Mime-Type lookup", MIME_TYPES.size());
		}
	}

	private MimeUtils() {
		// Prevent construction, utility class
	}

	/**
	 * Add custom mime-types to the list to be used for extension lookups.
	 */
	public static void addCustomTypes(final Map<String, String> customMimeTypes) {
		for (Map.Entry<String, String> mimeEntry : customMimeTypes.entrySet()) {
			if (mimeEntry.getKey() != null && mimeEntry.getValue() != null) {
				// Entries with a null key or value are skipped. The extension is lower-cased and
				// the type is stored as given. The first value for an extension wins.
				String previousValue = MimeUtils.customMimeTypes.putIfAbsent(mimeEntry.getKey().toLowerCase(), mimeEntry.getValue());
				if (previousValue != null) {
					LOGGER.warn("Custom mime-type of '{}' with extension '{}' has not replaced mime-type of '{}'", mimeEntry.getValue(), mimeEntry.getKey(), previousValue);
				}
			}
		}
	
	}

	/**
	 * Determine the mime type using the passed stream.
	 * The stream is closed after the use.
	 * @param inputStream raw stream from the file.
	 * @return the mime-type
	 * @throws IOException
	 */
	public static String getMimeType(final InputStream inputStream) throws IOException {
		TikaInputStream tikaInputStream = null;
		try {
			tikaInputStream = TikaInputStream.get(inputStream);
		    Metadata metadata = new Metadata();
		    // Detection reads the start of the stream through the wrapper, which gives the
		    // detector mark/reset support.
		    return DETECTOR.detect(tikaInputStream, metadata).toString();
		} finally {
		    // Closing the wrapper here is how the caller's stream gets closed.
		    IOUtils.closeQuietly(tikaInputStream);			
		}
	}

	/**
	 * Get the mime type for tha passed filename.
	 * @param fileName the filename
	 * @return the mime type or a default (unknown mime type) if not found.
	 */
	public static String getMimeType(final String fileName) {

		String mimeType;

		// Only the text after the last dot counts, so "a.tar.gz" gives "gz".
		String extension = FilenameUtils.getExtension(fileName);
		if (extension == null || extension.isEmpty()) {
			mimeType = UNKNOWN_MIME_TYPE;
			LOGGER.trace("No extension found for file name {}", fileName);
		} else {
			String extensionKey = extension.toLowerCase();

			String customLookupMimeType = customMimeTypes.get(extensionKey);
			if (customLookupMimeType == null) {
				String lookupMimeType = MIME_TYPES.get(extensionKey);
				if (lookupMimeType == null) {
					mimeType = UNKNOWN_MIME_TYPE;
					LOGGER.trace("Extension {} not found", extension);
				} else {
					mimeType = lookupMimeType;
					LOGGER.trace("Extension {} found in standard mime type to be {}", extension, mimeType);
				}
			} else {
				mimeType = customLookupMimeType;			
				LOGGER.trace("Extension {} found in custom mime types to be {}", extension, mimeType);
			}
		}
		
		return mimeType;
	}


}
