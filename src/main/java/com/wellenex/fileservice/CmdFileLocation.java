/*
 * Extends FileLocation with a hash string fixed at construction. The constructor is private, so
 * instances come only through the static factory, and serialisation uses the same serialiser as
 * FileLocation.
 */
package com.wellenex.fileservice;

import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.process.serialisers.FileLocationSerialiser;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * File location that also carries a hash
 * 
 */
@JsonSerialize(using = FileLocationSerialiser.class)
public class CmdFileLocation extends FileLocation {

  private final String hash;

  /**
   * The hash is stored exactly as given, with no check for null or format.
   */
  private CmdFileLocation(Volume volume, String path, String hash) {
    super(volume, path);
    this.hash = hash;
  }

  /**
   * Get hash
   * 
   * @return the hash
   */
  public String getHash() {
    return hash;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("FileLocation [getPath()=").append(getPath()).append(", getRoot()=").append(getRoot()).append("]");
    return builder.toString();
  }

  public static CmdFileLocation createCmdFileLocation(Volume volume, String path, String hash) {
    return new CmdFileLocation(volume, path, hash);
  }

}
