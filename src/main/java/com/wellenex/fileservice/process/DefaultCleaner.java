/*
 * Implements both cleanup hooks the same way: it ignores the request, the response and the result,
 * and asks the system behind every configured volume to clean up.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.configuration.VolumeConfiguration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCleaner implements Cleaner {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCleaner.class);

    @Override
    public void cleanError(HttpServletRequest request, HttpServletResponse response, ProcessResult errorResult, VolumeConfiguration volumeConfiguration) {
        cleanSystems(volumeConfiguration);
    }

    @Override
    public void cleanResult(HttpServletRequest request, HttpServletResponse response, ProcessResult processResult, VolumeConfiguration volumeConfiguration) {
        cleanSystems(volumeConfiguration);
    }

    /**
     * A null configuration is a no-op. Each volume's system is cleaned in turn. An exception from
     * one volume is logged and swallowed, so the loop still reaches the remaining volumes and the
     * caller never sees the failure.
     */
    protected void cleanSystems(VolumeConfiguration volumeConfiguration) {
        if (volumeConfiguration != null) {
            for (Volume volume : volumeConfiguration.getVolumes()) {
                try {
                    LOGGER.trace("Cleaning system for volume {}", volume);
                    volume.getSystem().cleanUp();
                } catch (Exception e) {
                    LOGGER.error("Problem when cleaning up", e);
                }
            }
        }
    }

}
