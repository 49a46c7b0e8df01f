/*
 * Contract for a storage backend that the file service drives through FileLocation values,
 * covering listing, searching, deleting, reading and checking paths. FileBasedSystem implements it
 * over java.io.File. Within this package the name System shadows java.lang.System, so code here
 * must use the fully qualified name to reach the standard class.
 */
package com.wellenex.fileservice.system;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.FileDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface System {
    void cleanUp();
    
    String correctPathForDir(String path);
    
    List<FileLocation> delete(FileLocation fileLocation);
    
    boolean ensureExists(FileLocation fileLocation);
    List<FileDetails> getDirectoryDetails(FileLocation fileLocation);
    List<FileDetails> getDirectoryDetails(FileLocation fileLocation, int maxLevels);
    FileDetails getFileDetails(FileLocation fileLocation);
    List<String> getFileList(FileLocation fileLocation);
    String getFullPath(String linuxPath);
    String getIdentifier();
    String getImageDimensions(FileLocation fileLocation);
    InputStream getInputStream(FileLocation fileLocation) throws IOException;
    List<FileDetails> getParentTreeDetails(FileLocation fileLocation);
    List<FileDetails> getSearchResults(FileLocation fileLocation, String query);
    long getSize(FileLocation fileLocation);
    List<FileDetails> getTreeDetails(FileLocation fileLocation);
    
    boolean isExists(FileLocation fileLocation);
    boolean isLocationValid(FileLocation fileLocation);
}
