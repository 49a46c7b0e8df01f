/*
 * Implements the storage operations of System on top of java.io.File, leaving subclasses only to
 * turn a path string into a File through getFileImpl. The listing calls feed shared private
 * helpers: addDirectoryDetails walks children down to a level limit, addParentTreeDetails climbs
 * toward the root, and addSearchDetails descends with a SearchFilter. Each helper appends
 * FileDetails or DirectoryDetails, built by the create helpers, into one list owned by the caller.
 * The allowNonEmptyDirDeletions flag is fixed at construction and decides both whether delete
 * recurses into directories and whether directory entries are reported as locked. Equality and
 * hashing depend only on identifier.
 */
package com.wellenex.fileservice.system;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.SearchLocation;
import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.process.DirectoryDetails;
import com.wellenex.fileservice.process.DirectoryDetails.ChildrenType;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.SearchFilter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FileBasedSystem implements System {
    
    /**
     * Compared by equals and hashCode and set by subclasses, so two instances with the same
     * identifier are equal whatever else differs.
     */
    protected String identifier = "";
    
    /**
     * Controls both recursive deletion in delete and the locked flag given to directory entries in
     * createDir.
     */
    protected boolean allowNonEmptyDirDeletions = false;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(FileSystem.class);
    
    public FileBasedSystem(boolean allowNonEmptyDirDeletions) {
        this.allowNonEmptyDirDeletions = allowNonEmptyDirDeletions;
    }
    
    
    @Override
    public void cleanUp() {
        // Not required
    }
    
    /**
     * Returns the directory's path with system separators and exactly one trailing separator, e.g.
     * "data/in" becomes "data\in\" on Windows. A missing directory is first created with its
     * parents. Throws IllegalArgumentException for null or for a path that names a regular file.
     */
    @Override
    public String correctPathForDir(String path) {
        if (path == null) {
            throw new IllegalArgumentException("Path is null");
        }
        
        File file = getFileImpl(path);
        
        try {
            if (!file.exists()) {
                LOGGER.warn("Path '{}' doesn't represent a valid directory", path);
                
                // mkdirs returns false when it cannot create the directory, and that case is
                // reported as an inaccessible volume rather than as a bad path.
                boolean success = file.mkdirs();
                if (success) {
                    LOGGER.info("Directory '{}' has been created", path);
                } else {
                    throw new IllegalStateException("Can't access volume as it doesn't exist");
                }
            } else if (!file.isDirectory()) {
                throw new IllegalArgumentException("Path is not a directory");
            }
            String systemPath = FilenameUtils.separatorsToSystem(path);
            
            // Checks the last character so that a path already ending in a separator is not given
            // a second one.
            if (systemPath.charAt(systemPath.length() - 1) == File.separatorChar) {
                return systemPath;
            } else {
                return systemPath + File.separatorChar;
            }
        } catch (SecurityException e) {
            // The exception is rethrown after logging, so callers still see the SecurityException.
            LOGGER.warn("Path '{}' can't be accessed", path, e);
            throw e;
        }
    }
    
    /**
     * Returns each location actually removed, with children before their directory. When
     * allowNonEmptyDirDeletions is false the contents are not touched, so File.delete fails on a
     * non-empty directory and the result is empty. If a child can't be removed, its directory
     * stays in place, but the children that were removed are still returned.
     */
    @Override
    public List<FileLocation> delete(FileLocation fileLocation) {
        List<FileLocation> deleted;
        
        File file = getFileImpl(fileLocation);
        Volume volume = fileLocation.getVolume();
        
        if (file.isDirectory()) {
            deleted = new ArrayList<>();
            
            File[] files = file.listFiles();

            // files is null when the directory can't be listed; in that case only the directory
            // itself is tried.
            if ((files != null) && allowNonEmptyDirDeletions && (files.length > 0)) {
                for (File subFile : files) {
                    // Each child keeps the volume of the directory being deleted.
                    FileLocation subFileLocation = FileLocation.createFileLocation(volume, subFile.getAbsolutePath());
                    deleted.addAll(delete(subFileLocation));
                }
            }
            
            if (file.delete()) {
                deleted.add(fileLocation);
            }
        } else {
            if (file.delete()) {
                deleted = Collections.singletonList(fileLocation);
            } else {
                deleted = Collections.emptyList();
            }
        }
        
        return deleted;
    }
    
    /**
     * When nothing exists at the location, it is created as a directory along with any missing
     * parents. An existing regular file also counts as existing. Returns false when creation fails
     * or is refused by a SecurityException.
     */
    @Override
    public boolean ensureExists(FileLocation fileLocation) {
        File file = getFileImpl(fileLocation);
        
        if (file.exists()) {
            return true;
        } else {
            try {
                return file.mkdirs();
            } catch (SecurityException e) {
                return false;
            }
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!FileBasedSystem.class.isInstance(obj)) {
            return false;
        }
        
        FileBasedSystem other = (FileBasedSystem) obj;
        
        if (identifier == null) {
            if (other.identifier != null) {
                return false;
            }
        } else if (!identifier.equals(other.identifier)) {
            return false;
        }
        return true;
    }
    
    /**
     * Asks for a single level, so only the direct children are listed.
     */
    @Override
    public List<FileDetails> getDirectoryDetails(FileLocation fileLocation) {
        return getDirectoryDetails(fileLocation, 1);
    }

    /**
     * Entries come in depth-first order: each subdirectory follows its own listed contents, and
     * the requested directory comes last with current set. Example: for a with maxLevels 2,
     * a/b/c.txt is listed before a/b, and a/b before the entry for a. Directories at the deepest
     * level are opened only to classify their children.
     */
    @Override
    public List<FileDetails> getDirectoryDetails(FileLocation fileLocation, int maxLevels) {
        List<FileDetails> fileDetailsList = new ArrayList<>(50);
        
        ChildrenType childrenType = addDirectoryDetails(fileDetailsList, fileLocation, 1, maxLevels, false);
        FileDetails fileDetails = createCurrentDir(fileLocation, childrenType);
        fileDetailsList.add(fileDetails);
        
        return fileDetailsList;
    }
    
    /**
     * The parent location is rebuilt from the file's parent path on the same volume. A directory
     * gets a DirectoryDetails whose children type comes from a shallow listing.
     */
    @Override
    public FileDetails getFileDetails(FileLocation fileLocation) {
        File file = getFileImpl(fileLocation);
        FileLocation parentLocation = FileLocation.createFileLocation(fileLocation.getVolume(), file.getParentFile().getAbsolutePath());
        
        if (file.isDirectory()) {
            ChildrenType childType = getChildDetails(file);

            return createDirFromFile(parentLocation, file, childType);
        } else {
            return createFromFile(parentLocation, file);
        }
    }

    /**
     * Returns bare names, not paths. A non-directory, or a directory that can't be listed, gives
     * an empty list.
     */
    @Override
    public List<String> getFileList(FileLocation fileLocation) {
        File file = getFileImpl(fileLocation);
        
        if (file.isDirectory()) {
            String[] names = file.list();
            return names == null ? Collections.<String>emptyList() : Arrays.asList(names);
        } else {
            return Collections.emptyList();
        }
    }


    /**
     * Not supported by file-based systems; every call throws.
     */
    @Override
    public String getFullPath(String linuxPath) {
        throw new UnsupportedOperationException("Full path not supported");
    }
    
    @Override
    public String getIdentifier() {
        return identifier;
    }
    
    /**
     * Decodes the whole image with ImageIO and returns width and height, so a 640 by 480 picture
     * gives "640x480". Unsupported or unreadable files give an empty string.
     */
    @Override
    public String getImageDimensions(FileLocation fileLocation) {
        File file = getFileImpl(fileLocation);

        try {
            BufferedImage image = ImageIO.read(file);

            if (image == null) {
                return ""; // No reader for this format
            }

            return new StringBuilder().append(image.getWidth()).append("x").append(image.getHeight()).toString();
        } catch (IOException e) {
            return ""; // Its not a valid image
        }
    }
    
    /**
     * The caller owns the returned stream and must close it; a missing file raises
     * FileNotFoundException from the constructor.
     */
    @Override
    public InputStream getInputStream(FileLocation fileLocation) throws IOException {
        File file = getFileImpl(fileLocation);
        
        return new FileInputStream(file);
    }  
    
    /**
     * Collects the sibling directories of the location and then those of each ancestor, with
     * nearer levels first in the list.
     */
    @Override
    public List<FileDetails> getParentTreeDetails(FileLocation fileLocation) {
        List<FileDetails> fileDetailsList = new ArrayList<>(50);
        
        addParentTreeDetails(fileDetailsList, fileLocation, 1);
        
        return fileDetailsList;
    }
    
    /**
     * A new filter is built for each call, so no search state carries over between calls; results
     * are gathered recursively from the location downward.
     */
    @Override
    public List<FileDetails> getSearchResults(FileLocation fileLocation, String query) {
        List<FileDetails> fileDetailsList = new ArrayList<>(50);
        
        SearchFilter filter = getSearchFilterImpl(query);
        SearchLocation searchLocation = SearchLocation.createSearchLocation(fileLocation, getFileImpl(fileLocation));
        
        addSearchDetails(fileDetailsList, searchLocation, filter);
        
        return fileDetailsList;
    }
    
    /**
     * Gives the total length of all files beneath the location, or the file's own length when it
     * is not a directory.
     */
    @Override
    public long getSize(FileLocation fileLocation) {
        File file = getFileImpl(fileLocation);
        return getSize(file);
    }
    
    /**
     * Lists only the immediate subdirectories, with no files and no entry for the location itself.
     * Unlike getDirectoryDetails, the children type computed for the location is discarded.
     */
    @Override
    public List<FileDetails> getTreeDetails(FileLocation fileLocation) {
        List<FileDetails> fileDetailsList = new ArrayList<>(50);
        
        addDirectoryDetails(fileDetailsList, fileLocation, 1, 1, true);
        
        return fileDetailsList;
    }
    
    /**
     * Uses identifier alone, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
        return result;
    }
    
    @Override
    public boolean isExists(FileLocation fileLocation) {
        return getFileImpl(fileLocation).exists();
    }
    
    /**
     * Tells whether the path lies inside the root, comparing normalized forms without regard to
     * case. A separator boundary is required: on Windows, with root C:\data, both C:\data\in and
     * C:\data match, but C:\database does not. normalize returns null when ".." climbs above the
     * start, and that case is treated as invalid.
     */
    @Override
    public boolean isLocationValid(FileLocation fileLocation) {
        String normalizedPath = FilenameUtils.normalize(fileLocation.getPath());
        String normalizedRoot = FilenameUtils.normalize(fileLocation.getRoot());

        if (normalizedPath == null || normalizedRoot == null) {
            return false;
        }

        String path = normalizedPath.toUpperCase();
        String root = normalizedRoot.toUpperCase();

        boolean match;
        
        if (root.isEmpty() || root.charAt(root.length() - 1) == File.separatorChar) {
            match = path.startsWith(root);
        } else {
            match = path.equals(root) || path.startsWith(root + File.separatorChar);
        }
        
        // Covers a root that ends in a separator while the path names the root itself, for example
        // root C:\data\ with path C:\data.
        if (!match) {
            match = (path + File.separatorChar).equals(root);
        }
        
        return match;
    }
    

    /**
     * Appends the children of currentFolder to the list, recursing into subdirectories while level
     * is below maxLevels, and returns which kinds of children were found. A SecurityException
     * returns UNKNOWN and keeps whatever entries were appended before it. Files left out of the
     * list by ignoreFiles still count toward the returned type.
     */
    private ChildrenType addDirectoryDetails(List<FileDetails> fileDetailsList, FileLocation currentFolder, int level, int maxLevels, boolean ignoreFiles) {
        boolean directoryExists = false;
        boolean fileExists = false;
        
        ChildrenType childrenType;
        
        try {
            File[] files = getFileImpl(currentFolder).listFiles();
            int nextLevel = level + 1;
            
            if (files != null) {
                DirectoryDetails details;
                
                for (File file : files) {
                    if (file.isDirectory()) {
                        directoryExists = true;

                        if (level < maxLevels) {
                            FileLocation fileLocation = FileLocation.createFileLocation(currentFolder.getVolume(), file.getAbsolutePath());

                            // The subdirectory's own entries are added before it, and its children
                            // type comes from that listing rather than from a second scan.
                            childrenType = addDirectoryDetails(fileDetailsList, fileLocation, nextLevel, maxLevels, ignoreFiles);
                        } else {
                            childrenType = getChildDetails(file);
                        }

                        details = createDirFromFile(currentFolder, file, childrenType);
                        
                        fileDetailsList.add(details);
                    } else {
                        fileExists = true;
                        
                        if (!ignoreFiles) {
                            FileDetails fileDetails = createFromFile(currentFolder, file);
                            
                            fileDetailsList.add(fileDetails);
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            return ChildrenType.UNKNOWN;
        }
        
        return ChildrenType.getChildrenType(fileExists, directoryExists);
    }
    
    /**
     * Lists the directories inside the parent of currentFolder, then repeats from that parent
     * until a location reports isRoot. At level 1 the starting folder itself is skipped. At a
     * root, only that folder is added, with itself as its parent location. Regular files are never
     * added.
     */
    private void addParentTreeDetails(List<FileDetails> fileDetailsList, FileLocation currentFolder, int level) {
        File folder = getFileImpl(currentFolder);
        File parent = folder.getParentFile();
        File[] files;
        FileLocation parentFileLocation;
        boolean isRoot = currentFolder.isRoot();
        
        if (isRoot || parent == null) {
            // Add single folder
            files = new File[] { folder };
            parentFileLocation = currentFolder;
        } else {
            // Add parent folder files
            files = parent.listFiles();
            parentFileLocation = FileLocation.createFileLocation(currentFolder.getVolume(), parent.getAbsolutePath());
        }
        
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ChildrenType childType = getChildDetails(file);
                    
                    if (folder.equals(file) && (level == 1) && !isRoot) {
                        // Duplicate, only need once
                    } else {
                        FileDetails fileDetails = createDirFromFile(parentFileLocation, file, childType);

                        fileDetailsList.add(fileDetails);
                    }
                }
            }
        }
        
        if (!isRoot) {
            addParentTreeDetails(fileDetailsList, parentFileLocation, level + 1);
        }
    }
    
    /**
     * Returns false when a SecurityException stops the listing, and the caller records that
     * directory as unreadable. Directories that don't match are still descended, so matches deeper
     * inside them are found, but they are not added themselves. Every file returned by the filter
     * is added, because the filter lists only matching files.
     */
    private boolean addSearchDetails(List<FileDetails> fileDetailsList, SearchLocation currentLocation, SearchFilter filter) {
        try {
            filter.setDirectory(currentLocation);
            
            List<SearchLocation> searchLocations = filter.getLocations();

            for (SearchLocation location : searchLocations) {
                if (location.isDirectory()) {
                    boolean readable = addSearchDetails(fileDetailsList, location, filter);
                    
                    if (location.isMatch()) {
                        // A matching directory is added after its own results. The recursion
                        // leaves the filter bound to the last folder it listed, so it is bound to
                        // this one again before it is asked whether this one is empty.
                        filter.setDirectory(location);
                        // The returned list isn't used; listing again is what recomputes the empty
                        // flag for this directory. The result is passed as the locked argument, so
                        // a matching directory that is not empty is marked locked.
                        filter.getLocations();
                        FileDetails fileDetails = createDirFromSearchLocation(location, currentLocation, readable, !filter.isDirectoryEmpty());
                        
                        fileDetailsList.add(fileDetails);
                    }
                } else {
                    FileDetails fileDetails = createFromSearchLocation(location, currentLocation);
                    
                    fileDetailsList.add(fileDetails);
                }
            }
        } catch (SecurityException e) {
            return false;
        }
        
        return true;
    }

    /**
     * Builds the entry for the directory being listed, marked as current. A root location, or a
     * file with no parent, gets a null parent location. Readability is inferred from whether the
     * listing succeeded.
     */
    private DirectoryDetails createCurrentDir(FileLocation fileLocation, ChildrenType childType) {
        FileLocation parentFileLocation;
        File file = getFileImpl(fileLocation);
        
        if (fileLocation.isRoot()) {
            // No parent folder
            parentFileLocation = null;
        } else {
            File parent = file.getParentFile();
            
            if (parent == null) {
                // No parent folder
                parentFileLocation = null;
            } else {
                parentFileLocation = FileLocation.createFileLocation(fileLocation.getVolume(), parent.getAbsolutePath());
            }
        }
        
        boolean canRead = (childType != ChildrenType.UNKNOWN);
        return createDir(parentFileLocation, fileLocation, file, childType, canRead, true);
    }
    
    /**
     * A directory is locked when non-empty directories can't be deleted and ChildrenType.hasChild
     * reports children. writable simply mirrors canRead. The timestamp and size fall back to 0
     * when access is refused.
     */
    private DirectoryDetails createDir(FileLocation parentFileLocation, FileLocation fileLocation, File file, ChildrenType childType, boolean canRead, boolean current) {
        long size, dateModified;
        boolean locked = (!allowNonEmptyDirDeletions && ChildrenType.hasChild(childType));
        
        try {
            dateModified = file.lastModified();
            size = file.length();
        } catch (SecurityException e) {
            dateModified = 0;
            size = 0;
        }
        
        boolean writable = canRead;
        return new DirectoryDetails(parentFileLocation, fileLocation, dateModified, file.getName(), size, childType, locked, canRead, writable, current);
    }
    
    /**
     * The child's location keeps the parent's volume, and only an UNKNOWN children type marks it
     * unreadable.
     */
    private DirectoryDetails createDirFromFile(FileLocation parentFileLocation, File file, ChildrenType childType) {
        FileLocation fileLocation = FileLocation.createFileLocation(parentFileLocation.getVolume(), file.getAbsolutePath());
        boolean canRead = (childType != ChildrenType.UNKNOWN);
        return createDir(parentFileLocation, fileLocation, file, childType, canRead, false);
    }
    
    /**
     * Children of search results are never scanned, so the type is always NOT_RETREIVED; the entry
     * also carries the location's relative path.
     */
    private FileDetails createDirFromSearchLocation(SearchLocation searchLocation, SearchLocation parentSearchLocation, boolean canRead, boolean locked) {
        long size, dateModified;
        
        try {
            dateModified = searchLocation.lastModified();
            size = searchLocation.length();
        } catch (SecurityException e) {
            dateModified = 0;
            size = 0;
        }
        
        boolean writable = canRead;
        return new DirectoryDetails(parentSearchLocation.getFileLocation(), searchLocation.getFileLocation(), dateModified, searchLocation.getName(), searchLocation.getFileLocation().getRelativePath(), size, ChildrenType.NOT_RETREIVED, locked, canRead, writable, false);
    }
    
    /**
     * Reads the timestamp, length and permissions from the file; a SecurityException reports all
     * of them as 0 or false.
     */
    private FileDetails createFromFile(FileLocation parent, File file) {
        FileLocation fileLocation = FileLocation.createFileLocation(parent.getVolume(), file.getAbsolutePath());
        
        long size, dateModified;
        boolean canRead, canWrite;
        
        try {
            dateModified = file.lastModified();
            size = file.length();
            canRead = file.canRead();
            canWrite = file.canWrite();
        } catch (SecurityException e) {
            dateModified = size = 0;
            canWrite = canRead = false;
        }
        
        return new FileDetails(parent, fileLocation, dateModified, file.getName(), size, false, canRead, canWrite);
    }
    
    /**
     * Works like createFromFile but for a search hit, and also records the relative path.
     */
    private FileDetails createFromSearchLocation(SearchLocation searchLocation, SearchLocation parentSearchLocation) {
        long size, dateModified;
        boolean canRead, canWrite;
        
        try {
            dateModified = searchLocation.lastModified();
            size = searchLocation.length();
            canRead = searchLocation.canRead();
            canWrite = searchLocation.canWrite();
        } catch (SecurityException e) {
            dateModified = size = 0;
            canWrite = canRead = false;
        }
        
        return new FileDetails(parentSearchLocation.getFileLocation(), searchLocation.getFileLocation(), dateModified, searchLocation.getName(), searchLocation.getFileLocation().getRelativePath(), size, false, canRead, canWrite);
    }
    
    /**
     * Stops listing once both a file and a directory have been seen, since further entries cannot
     * change the result. A non-directory, or a directory that can't be listed, yields the type for
     * no children.
     */
    private ChildrenType getChildDetails(File parent) {
        boolean childDirectory = false;
        boolean childFile = false;
        
        if (parent.isDirectory()) {
            try {
                File[] files = parent.listFiles();

                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            childDirectory = true;
                        } else {
                            childFile = true;
                        }

                        if (childDirectory && childFile) {
                            // Nothing to calculate now
                            break;
                        }
                    }
                }
            } catch (SecurityException e) {
                return ChildrenType.UNKNOWN;
            }
        }
        
        return ChildrenType.getChildrenType(childFile, childDirectory);
    }
    
    /**
     * Directories add nothing themselves; only file lengths are summed. A directory that can't be
     * listed adds nothing either.
     */
    private long getSize(File currentFile) {
        long size = 0;
        
        if (currentFile.isDirectory()) {
            File[] files = currentFile.listFiles();
            
            if (files != null) {
                for (File file : files) {
                    size += getSize(file);
                }
            }
        } else {
            size = currentFile.length();
        }
        
        return size;
    }
    
    /**
     * Resolves a location by its path alone; the volume is not consulted.
     */
    protected File getFileImpl(FileLocation fileLocation) {
        return getFileImpl(fileLocation.getPath());
    }
    
    /**
     * Subclasses decide how a path string maps to a File, and every operation in this class goes
     * through this method.
     */
    protected abstract File getFileImpl(String fileLocation);
    
    /**
     * Hook for supplying a different search filter; the default matches names as case-insensitive
     * substrings.
     */
    protected SearchFilter getSearchFilterImpl(String searchQuery) {
        return new FileSearchFilter(searchQuery);
    }
}
