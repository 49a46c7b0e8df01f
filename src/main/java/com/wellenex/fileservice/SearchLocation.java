/*
 * Pairs a java.io.File with the FileLocation that describes it. Name, size, timestamp, type and
 * permissions are read live from the File on each call, while path, root, volume and the root
 * check go to the FileLocation. The match flag starts false and can only be set to true, never
 * back to false.
 */
package com.wellenex.fileservice;

import com.wellenex.fileservice.configuration.Volume;

import java.io.File;

public class SearchLocation {

  private final FileLocation filelocation;
  private final File file;
  private boolean match;

  private SearchLocation(File file, FileLocation filelocation) {
    super();
    this.filelocation = filelocation;
    this.file = file;
  }

  public boolean canRead() {
    return file.canRead();
  }

  public boolean canWrite() {
    return file.canWrite();
  }

  public FileLocation getFileLocation() {
    return filelocation;
  }

  public String getName() {
    return file.getName();
  }

  public String getPath() {
    return filelocation.getPath();
  }

  public String getRoot() {
    return filelocation.getRoot();
  }

  public Volume getVolume() {
    return filelocation.getVolume();
  }

  public boolean isDirectory() {
    return file.isDirectory();
  }

  public boolean isEmpty() {
    return filelocation.isEmpty();
  }

  public boolean isMatch() {
    return match;
  }

  public boolean isRoot() {
    return filelocation.isRoot();
  }

  public long lastModified() {
    return file.lastModified();
  }

  public long length() {
    return file.length();
  }

  public void setMatch() {
    this.match = true;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SearchLocation [filelocation=").append(filelocation).append(", file=").append(file).append(", match=").append(match).append("]");
    return builder.toString();
  }

  /**
   * It rejects null arguments but does not check that the file and the location refer to the same
   * path. getName reads the file, while getPath reads the location.
   */
  public static SearchLocation createSearchLocation(FileLocation fileLocation, File file) {

    if (fileLocation == null) {
      throw new IllegalArgumentException("File location is null");
    }

    if (file == null) {
      throw new IllegalArgumentException("File is null");
    }

    return new SearchLocation(file, fileLocation);
  }

  /**
   * The location is built from the file's absolute path. A relative file such as docs/a.txt is
   * therefore resolved against the working directory before any root check.
   */
  public static SearchLocation createSearchLocation(Volume volume, File file) {

    if (volume == null) {
      throw new IllegalArgumentException("Volume is null");
    }

    if (file == null) {
      throw new IllegalArgumentException("File is null");
    }

    FileLocation fileLocation = FileLocation.createFileLocation(volume, file.getAbsolutePath());

    return new SearchLocation(file, fileLocation);
  }

}
