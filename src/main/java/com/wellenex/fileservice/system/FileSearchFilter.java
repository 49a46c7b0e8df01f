/*
 * Lists one directory at a time for a name search, matching entry names as case-insensitive
 * substrings of the query. Callers bind a directory with setDirectory, call getLocations, and only
 * then read isDirectoryEmpty. setDirectory resets the empty flag to true, and listing clears it as
 * soon as any entry is seen. The bound directory and the flag are instance state, so two walks
 * sharing one filter would overwrite each other's state.
 */
package com.wellenex.fileservice.system;

import com.wellenex.fileservice.SearchLocation;
import com.wellenex.fileservice.process.SearchFilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileSearchFilter implements SearchFilter {
    
    private final String searchQuery;
    private final String lcSearchQuery; // LC = Lower case

    protected SearchLocation searchLocation;

    protected boolean directoryEmpty = true;

    private static final Logger LOGGER = LoggerFactory.getLogger(FileSearchFilter.class);
    
    public FileSearchFilter(String searchQuery) {
        this.searchQuery = searchQuery;
        this.lcSearchQuery = searchQuery.toLowerCase();
    }

    /**
     * Directories are always returned so the search can descend into them, but they are flagged as
     * matches only when their names contain the query. Files appear only when they match, so every
     * returned file is flagged. A directory that can't be listed yields an empty list.
     */
    @Override
    public List<SearchLocation> getLocations() {
        List<SearchLocation> locations = new ArrayList<>(50);
        File[] files = getFiles();

        if (files != null) {
            for (File file : files) {
                SearchLocation location = SearchLocation.createSearchLocation(searchLocation.getVolume(), file);

                if (file.isDirectory()) {
                    if (isMatch(file.getName())) {
                        location.setMatch();
                    }
                } else {
                    location.setMatch();
                }

                locations.add(location);

            }
        }

        return Collections.unmodifiableList(locations);
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public void setDirectory(SearchLocation searchLocation) {
        this.searchLocation = searchLocation;
        directoryEmpty = true;
    }

    protected File[] getFiles() {
        File searchFile = new File(searchLocation.getPath());
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Runs for every entry before the match test, so a directory counts as not empty
                // even when none of its entries pass the test.
                directoryEmpty = false; // Files have been found
                
                try {
                    if (isMatch(file.getName()) || file.isDirectory()) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (SecurityException e) {
                    LOGGER.error("Failed to perform match for file {}", file, e);
                    return false;
                }
            }
        };

        return searchFile.listFiles(filter);
    }

    /**
     * Both sides are lower-cased before the contains test, so the query "Rep" matches a file named
     * annual_report.pdf.
     */
    protected boolean isMatch(String field) {
        return field.toLowerCase().contains(lcSearchQuery);
    }

    @Override
    public boolean isDirectoryEmpty() {
        return directoryEmpty;
    }
}
