/*
 * Holds an immutable snapshot of one file's metadata for listing and download responses. The
 * constructor derives two values instead of taking them: the MIME type, guessed from the name by
 * MimeUtils, and an image flag taken from that type. It also stores the timestamp in seconds. The
 * shorter constructor passes a null path.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.process.serialisers.FileDetailsSerialiser;
import com.wellenex.fileservice.service.MimeUtils;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = FileDetailsSerialiser.class)
public class FileDetails {
    private final FileLocation fileLocation, parentLocation;
    private final String mimeType, name, path;
    private final boolean image, locked, readable, writable;
    private final long size, timestamp;

    public FileDetails(FileLocation parent,
                       FileLocation fileLocation,
                       long timestamp,
                       String name,
                       long size,
                       boolean locked,
                       boolean readable,
                       boolean writable) {
        this(parent, fileLocation, timestamp, name, null, size, locked, readable, writable);
    }

    public FileDetails(FileLocation parent,
                       FileLocation fileLocation,
                       long timestamp,
                       String name,
                       String path,
                       long size,
                       boolean locked,
                       boolean readable,
                       boolean writable) {
        this.fileLocation = fileLocation;
        this.locked = locked;
        // Guessed from the name alone. The line that sets the image flag dereferences it, so a
        // null type here would throw.
        this.mimeType = MimeUtils.getMimeType(name);
        this.name = name;
        this.path = path;
        this.parentLocation = parent;
        this.readable = readable;
        this.size = size;
        // Integer division converts milliseconds to whole seconds and drops the remainder; for
        // example, 1700 ms becomes 1.
        this.timestamp = timestamp == 0 ? 0 : (timestamp / 1000); // Milliseconds to seconds.
        this.writable = writable;

        // True for any type with the "image" prefix, such as image/png. Subclasses can override
        // isImage.
        this.image = mimeType.startsWith("image");
    }

    public FileLocation getFileLocation() {
        return fileLocation;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public FileLocation getParentLocation() {
        return parentLocation;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isImage() {
        return image;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isReadable() {
        return readable;
    }

    public boolean isWritable() {
        return writable;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FileDetails [fileLocation=");
        builder.append(fileLocation);
        builder.append(", parentLocation=");
        builder.append(parentLocation);
        builder.append(", timestamp=");
        builder.append(timestamp);
        builder.append(", name=");
        builder.append(name);
        builder.append(", path=");
        builder.append(path);
        builder.append(", mimeType=");
        builder.append(mimeType);
        builder.append(", image=");
        builder.append(image);
        builder.append(", size=");
        builder.append(size);
        builder.append("]");
        return builder.toString();
    }

}
