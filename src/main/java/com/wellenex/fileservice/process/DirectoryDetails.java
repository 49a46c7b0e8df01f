/*
 * Describes a folder entry for listing responses by extending the file description with child
 * flags and a current-directory flag. The constructor collapses the ChildrenType it is given into
 * two booleans, so only "has sub-directories" and "has files" survive. Directory-specific answers
 * override the base class: the MIME type is always "directory" and isImage is always false,
 * whatever type the base class worked out from the name. Volume id and name are read through the
 * file location rather than stored.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.serialisers.DirectoryDetailsSerialiser;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = DirectoryDetailsSerialiser.class)
public class DirectoryDetails extends FileDetails {

    /**
     * NOT_RETREIVED and UNKNOWN are never produced by getChildrenType; only a caller can pass them
     * in.
     */
    public static enum ChildrenType {
        NONE, DIR_ONLY, FILE_ONLY, DIR_AND_FILE,
        NOT_RETREIVED, UNKNOWN;

        /**
         * Maps the two presence flags onto a constant: (true, true) gives DIR_AND_FILE, (true,
         * false) gives FILE_ONLY, (false, true) gives DIR_ONLY, and (false, false) gives NONE.
         */
        public static ChildrenType getChildrenType(boolean childFile, boolean childDirectory) {
            ChildrenType children;
            if (childFile) {
                children = childDirectory ? DIR_AND_FILE : FILE_ONLY;
            } else if (childDirectory) {
                children = DIR_ONLY;
            } else {
                children = NONE;
            }
            return children;
        }

        /**
         * Only NONE and UNKNOWN count as childless. NOT_RETREIVED returns true, so an unfetched
         * listing is treated as possibly having children.
         */
        public static boolean hasChild(ChildrenType children) {
            if (children == NONE || children == UNKNOWN) {
                return false;
            } else {
                return true;
            }
        }

        public static boolean hasChildDir(ChildrenType children) {
            if (children == DIR_ONLY || children == DIR_AND_FILE) {
                return true;
            }
            return false;
        }

        public static boolean hasChildFile(ChildrenType children) {
            if (children == FILE_ONLY || children == DIR_AND_FILE) {
                return true;
            }
            return false;
        }
    }

    public static final String DIRECTORY_MIME_TYPE = "directory";

    private final boolean childDirectory, childFiles;
    private final boolean currentDirectory;

    public DirectoryDetails(FileLocation parent,
                            FileLocation fileLocation,
                            long timestamp,
                            String name,
                            long size,
                            ChildrenType children,
                            boolean locked,
                            boolean readable,
                            boolean writable,
                            boolean currentDirectory) {
        this(parent, fileLocation, timestamp, name, null, size, children, locked, readable, writable, currentDirectory);
    }

    public DirectoryDetails(FileLocation parent,
                            FileLocation fileLocation,
                            long timestamp,
                            String name,
                            String path,
                            long size,
                            ChildrenType children,
                            boolean locked,
                            boolean readable,
                            boolean writable,
                            boolean currentDirectory) {
        super(parent, fileLocation, timestamp, name, path, size, locked, readable, writable);
        // Both helpers return false for NONE, NOT_RETREIVED and UNKNOWN. Once constructed, an
        // object cannot tell "no children" apart from "not looked up".
        this.childDirectory = ChildrenType.hasChildDir(children);
        this.childFiles = ChildrenType.hasChildFile(children);
        this.currentDirectory = currentDirectory;
    }

    @Override
    public String getMimeType() {
        return DIRECTORY_MIME_TYPE;
    }

    public String getVolumeId() {
        return getFileLocation().getVolume().getId();
    }

    public String getVolumeName() {
        return getFileLocation().getVolume().getName();
    }

    public boolean hasChildDirectory() {
        return childDirectory;
    }

    public boolean hasChildFiles() {
        return childFiles;
    }

    public boolean isCurrentDirectory() {
        return currentDirectory;
    }

    @Override
    public boolean isImage() {
        return false;
    }

    public boolean isRoot() {
        return getFileLocation().isRoot();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DirectoryDetails [childDirectory=");
        builder.append(childDirectory);
        builder.append(", childFiles=");
        builder.append(childFiles);
        builder.append(", currentDirectory=");
        builder.append(currentDirectory);
        builder.append(", getTimestamp()=");
        builder.append(getTimestamp());
        builder.append(", getName()=");
        builder.append(getName());
        builder.append(", getSize()=");
        builder.append(getSize());
        builder.append(", getFileLocation()=");
        builder.append(getFileLocation());
        builder.append(", getParentLocation()=");
        builder.append(getParentLocation());
        builder.append(", isReadable()=");
        builder.append(isReadable());
        builder.append(", isWritable()=");
        builder.append(isWritable());
        builder.append(", isLocked()=");
        builder.append(isLocked());
        builder.append("]");
        return builder.toString();
    }
}
