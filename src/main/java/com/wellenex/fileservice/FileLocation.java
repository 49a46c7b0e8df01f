package com.wellenex.fileservice;

import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.process.serialisers.FileLocationSerialiser;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Represents a file reference the consists of a volume and a path
 * 
 */
@JsonSerialize(using = FileLocationSerialiser.class)
public class FileLocation {

  /**
   * Computed lazily by isRoot; null means not yet computed.
   */
  private Boolean root;
  private final Volume volume;
  private final String path;
  private String relativePath;

  protected FileLocation(Volume volume, String path) {

    this.volume = volume;
    this.path = path;
  }

  /**
   * Full path including root
   * 
   * @return the path
   */
  public String getPath() {
    return path;
  }

  /**
   * Relative path is made up of the volume name and the portion of the path after the volume path. e.g. c1/folder/document.txt where 'c1' is the volume name and 'folder\document.txt'
   * is the rest of the path
   * 
   * @return the relative path
   */
  public String getRelativePath() {
    if (relativePath == null) {
      // Needs a non-null volume and path. If getPathLength() is 9 for "/data/c1/" and the path is
      // "/data/c1/folder/doc.txt", substring(8) keeps the separator and gives "c1/folder/doc.txt".
      relativePath = new StringBuilder(String.valueOf(volume.getName())).append(path.substring(volume.getPathLength() - 1)).toString();
    }
    return relativePath;
  }

  /**
   * Root path of current file location
   * 
   * @return the root or null if volume is null
   */
  public String getRoot() {

    if (volume == null) {
      return null;
    }

    return volume.getPath();
  }

  /**
   * Get volume
   * 
   * @return the volume
   */
  public Volume getVolume() {
    return volume;
  }

  /**
   * Is the path null or empty
   * 
   * @return true if path is empty
   */
  public boolean isEmpty() {
    if ((path == null) || (path.isEmpty())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Is the path the same as the root or outside of it
   * 
   * @return true if root; otherwise false
   */
  public boolean isRoot() {

    if (root == null) {

      if (volume == null) {
        // Without a volume a location is never root.
        root = false;
      } else {
        // A path that does not start with the root counts as root too, so "/other/x" under root
        // "/data/c1/" is treated as root.
        root = getRoot().equals(getPath()) || !getPath().startsWith(getRoot());
      }
    }

    return root;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("FileLocation [getPath()=").append(getPath()).append(", getRoot()=").append(getRoot()).append("]");
    return builder.toString();
  }

  public static FileLocation createFileLocation(Volume volume, String path) {
    return new FileLocation(volume, path);
  }
}
