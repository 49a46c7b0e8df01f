/*
 * Writes a processor's outcome to the HTTP response in one of two ways. A FileResult is streamed
 * as a binary attachment; any other result, and every error, is written as JSON. JSON goes through
 * one ObjectMapper that the constructor sets up with custom serialisers for FileDetails,
 * DirectoryDetails and FileLocation. For successful results, the request's Encoder is passed to
 * those serialisers as a per-write context attribute. Jackson generation and mapping failures are
 * wrapped in SerialiseException, while other I/O errors propagate unchanged.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.exceptions.SerialiseException;
import com.wellenex.fileservice.instruction.File;
import com.wellenex.fileservice.process.results.FileResult;
import com.wellenex.fileservice.process.serialisers.DirectoryDetailsSerialiser;
import com.wellenex.fileservice.process.serialisers.FileDetailsSerialiser;
import com.wellenex.fileservice.process.serialisers.FileLocationSerialiser;
import com.wellenex.fileservice.service.Encoder;
import com.wellenex.fileservice.service.MimeUtils;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.CharUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultSerialiser implements Serialiser {

    /**
     * Configured once in the constructor and then only read. Per-call settings go through
     * mapper.writer(...), which yields a separate ObjectWriter and leaves this mapper unchanged.
     */
    final ObjectMapper mapper = new ObjectMapper();

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultSerialiser.class);

    /**
     * Registers the three custom serialisers in one module. The module must be registered before
     * the first write, because Jackson caches serialisers once it has built them.
     */
    public DefaultSerialiser() {
        final SimpleModule module = new SimpleModule("Browser", new Version(1, 0, 0, "", "", ""));
        module.addSerializer(FileDetails.class, new FileDetailsSerialiser());
        module.addSerializer(DirectoryDetails.class, new DirectoryDetailsSerialiser());
        module.addSerializer(FileLocation.class, new FileLocationSerialiser());
        mapper.registerModule(module);
    }

    @Override
    public void serialiseError(HttpServletRequest request,
                               HttpServletResponse response,
                               ProcessResult errorResult)
            throws SerialiseException, IOException {
        // The content type is set before getWriter() is called, since a servlet response fixes its
        // character encoding when the writer is obtained.
        response.setContentType("application/json");
        try {
            // No Encoder attribute is attached on this path, unlike serialiseResult, so error JSON
            // is written without one.
            mapper.writeValue(response.getWriter(), errorResult);
        } catch (JsonGenerationException e) {
            throw new SerialiseException("Failed Json Generation", e);
        } catch (JsonMappingException e) {
            throw new SerialiseException("Failed Json Mapping", e);
        }
    }

    @Override
    public void serialiseResult(final HttpServletRequest request,
                                final HttpServletResponse response,
                                final ProcessResult processResult,
                                final Encoder encoder)
            throws SerialiseException, IOException {
        // Only the result's runtime type decides the format. A FileResult never reaches Jackson,
        // and the encoder argument is not used for it.
        if (processResult instanceof FileResult) {
            this.outputFile(request, response, (FileResult) processResult);
        } else {
            response.setContentType("application/json");
            try {
                // The attribute exposes the encoder under the key "Encoder" to serialisers during
                // this one write. Concurrent requests therefore each see their own encoder.
                mapper.writer(new SerialiserEncoderAttribute(encoder)).writeValue(response.getWriter(), processResult);
            } catch (JsonGenerationException e) {
                throw new SerialiseException("Failed Json Generation", e);
            } catch (JsonMappingException e) {
                throw new SerialiseException("Failed Json Mapping", e);
            }
        }
    }

    protected void outputFile(final HttpServletRequest request,
                              final HttpServletResponse response,
                              final FileResult fileResult)
            throws IOException {

        final File fileInstruction = fileResult.getFileInstruction();

        final com.wellenex.fileservice.system.System system = fileInstruction.getTarget().getVolume().getSystem();
        final FileDetails fileDetails = fileResult.getFileDetails();

        // All headers are set before getOutputStream(), because headers cannot change once the
        // body starts to be committed.
        response.setHeader("Content-Disposition", new StringBuilder("attachment; ").append(encodeName(fileDetails.getName())).toString());
        response.setHeader("Content-Transfer-Encoding", "binary");

        // getMimeType opens a second stream on the same file location to sniff its bytes. The file
        // is read twice: once to sniff and once to copy.
        response.setContentType(getMimeType(fileDetails, system));
        response.setContentLength((int) fileDetails.getSize());

        final OutputStream responseOutput = response.getOutputStream();
        InputStream fileInput = null;
        try {
            fileInput = system.getInputStream(fileDetails.getFileLocation());
            // Copies the whole file to the response in a single pass; the response length was
            // already declared from FileDetails.getSize().
            IOUtils.copy(fileInput, responseOutput);
        } catch (FileNotFoundException e) {
            LOGGER.warn("File not found {}", fileDetails);
            // A missing file is logged and turned into a 404; it is not rethrown to the caller.
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        } finally {
            // The nested finally closes the file stream even if flushing or closing the response
            // stream throws.
            try {
                responseOutput.flush();
                responseOutput.close();
            } finally {
                IOUtils.closeQuietly(fileInput);
            }
        }
    }

    /**
     * Builds the filename part of Content-Disposition. A pure-ASCII name such as report.pdf
     * becomes filename="report.pdf". A name with any non-ASCII character uses the RFC 5987 form:
     * "é x" is URL-encoded as UTF-8 to %C3%A9+x, and the '+' is then swapped for %20, giving
     * filename*=UTF-8''%C3%A9%20x. If encoding fails, the plain quoted form is used as a fallback.
     */
    private static String encodeName(String fileName) {
        boolean ascii = true;
        for (int i = 0; i < fileName.length(); i++) {
            if (!CharUtils.isAscii(fileName.charAt(i))) {
                ascii = false;
                break;
            }
        }
        if (!ascii) {
            final URLCodec codec = new URLCodec("UTF-8");
            try {
                return new StringBuilder("filename*=UTF-8''").append(StringUtils.replace(codec.encode(fileName), "+", "%20")).toString();
            } catch (EncoderException e) {
                LOGGER.warn("Failed to encode {}", fileName, e);
            }
        }
        return new StringBuilder("filename=\"").append(fileName).append("\"").toString();
    }

    /**
     * Type sniffed from the file's bytes wins. The name-based type from FileDetails is used only
     * when sniffing returns "application/octet-stream". This opens its own stream, separate from
     * the one copied to the response.
     */
    private static String getMimeType(final FileDetails fileDetails, final com.wellenex.fileservice.system.System system) throws IOException {
        final InputStream fileInput = system.getInputStream(fileDetails.getFileLocation());
        String mimeType = MimeUtils.getMimeType(fileInput);

        if (MimeUtils.UNKNOWN_MIME_TYPE.equals(mimeType)) {
            mimeType = fileDetails.getMimeType();
        }
        return mimeType;
    }
}
