/*
 * Describes a search's scope: the locations to search, a directory setter and a check for whether
 * the directory is empty.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.SearchLocation;

import java.util.List;

public interface SearchFilter {

    public List<SearchLocation> getLocations();

    public boolean isDirectoryEmpty();

    public void setDirectory(SearchLocation directory);

}
