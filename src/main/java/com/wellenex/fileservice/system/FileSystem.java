/*
 * Local-disk System: path strings become java.io.File objects unchanged, and one shared instance
 * is handed out.
 */
package com.wellenex.fileservice.system;

import java.io.File;

public class FileSystem extends FileBasedSystem {

    private static FileSystem fileSystem;
    
    private FileSystem(boolean allowNonEmptyDirDeletions) {
        super(allowNonEmptyDirDeletions);
        
        identifier = "FileSystem";
    }
    
    
    @Override
    public String toString() {
        return new StringBuilder().append("FileSystem [identifier=").append(identifier).append("]").toString();
    }
    

    @Override
    protected File getFileImpl(String filePath) {
        return new File(filePath);
    }
    
    /**
     * Only the first call's allowNonEmptyDirDeletions takes effect; later calls get the same
     * instance whatever they pass.
     */
    public static synchronized System getInstance(boolean allowNonEmptyDirDeletions) {
        if (fileSystem == null) {
            fileSystem = new FileSystem(allowNonEmptyDirDeletions);
        }
        
        return fileSystem;
    }
}
