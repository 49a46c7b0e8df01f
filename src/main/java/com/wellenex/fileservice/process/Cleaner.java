/*
 * Contract for releasing per-request resources after a request finishes, with one hook for the
 * error path and one for the success path; each hook receives the request, the response, the
 * outcome and the volume configuration.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.configuration.VolumeConfiguration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Cleaner {

    void cleanError(HttpServletRequest request,
                    HttpServletResponse response,
                    ProcessResult errorResult,
                    VolumeConfiguration volumeConfiguration);

    void cleanResult(HttpServletRequest request,
                     HttpServletResponse response,
                     ProcessResult processResult,
                     VolumeConfiguration volumeConfiguration);
}
