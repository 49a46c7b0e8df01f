/*
 * Contract for writing an outcome into an HTTP response, with separate entry points for errors and
 * for successful results; only the success path receives an Encoder.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.exceptions.SerialiseException;
import com.wellenex.fileservice.service.Encoder;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Serialiser {

    void serialiseError(HttpServletRequest request,
                        HttpServletResponse response,
                        ProcessResult errorResult)
            throws SerialiseException, IOException;

    /**
     * Implementations may write either a body or a stream; the Jackson-based one wraps JSON
     * failures in SerialiseException.
     */
    void serialiseResult(HttpServletRequest request,
                         HttpServletResponse response,
                         ProcessResult processResult,
                         Encoder encoder)
            throws SerialiseException, IOException;

}
