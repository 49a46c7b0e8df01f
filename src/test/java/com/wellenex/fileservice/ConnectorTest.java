/*
 * Starts the servlet that web.xml declares in an embedded Jetty on the loopback address, points
 * volume 1 at a temporary folder through a Java system property, and checks the JSON the connector
 * sends back to real HTTP requests. The property is set before any request, because the volume
 * factory reads the volumes on its first request and then keeps them. Before each test the folder
 * is emptied and refilled with the same four files, so names and byte counts in the assertions are
 * fixed. Target hashes are built as the volume id, which ends with '_', followed by the URL-safe
 * Base64 of the path relative to the volume root.
 */
package com.wellenex.fileservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.process.DirectoryDetails;
import com.wellenex.fileservice.system.FileBasedSystem;
import com.wellenex.fileservice.system.FileSystem;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Runs the Connector as web.xml declares it, in an embedded Jetty, on a volume in a temporary
 * folder, and sends it real requests.
 */
public class ConnectorTest {

  /**
   * A system property with this key overrides volume.1.path from volumes.properties.
   */
  private static final String PATH_KEY = "volume.1.path";
  private static final ObjectMapper MAPPER = new ObjectMapper();

  /** A 3x2 PNG. */
  private static final byte[] PNG = Base64.decodeBase64(
      "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");

  private static File root;
  private static Server server;
  private static String url;

  @BeforeClass
  public static void start() throws Exception {
    root = Files.createTempDirectory("volume").toFile();
    // The root is given with a trailing separator, the form correctPathForDir returns for a
    // folder.
    System.setProperty(PATH_KEY, root.getPath() + File.separator);
    server = startServer();
    // The literal "connector" has to match the url-pattern that startServer takes from web.xml.
    url = server.getURI().toString() + "connector";
  }

  @AfterClass
  public static void stop() throws Exception {
    // The server is stopped before the property is cleared and the folder deleted, so nothing can
    // reach a half-removed volume.
    server.stop();
    System.clearProperty(PATH_KEY);
    FileUtils.deleteDirectory(root);
  }

  @Before
  public void fill() throws IOException {
    // cleanDirectory keeps the root folder itself, so the volume's path stays valid while
    // leftovers from earlier tests, such as rm's deletions, go away.
    FileUtils.cleanDirectory(root);
    // These contents are 11, 5 and 7 bytes long, the figures sizeSumsTargets adds up.
    write("readme.txt", "hello world");
    write("docs/notes.txt", "notes");
    write("docs/deep/report.txt", "report!");
    FileUtils.writeByteArrayToFile(new File(root, "pics/red.png"), PNG);
  }

  @Test
  public void openInitGivesApiAndVolumeRoot() throws IOException {
    // An empty target together with init asks for the default folder; init also adds the api
    // field.
    JsonNode result = get("cmd=open&init=1&target=");

    assertEquals("2.1", result.get("api").asText());
    assertEquals("Files", result.get("cwd").get("name").asText());
    assertEquals("v1_", result.get("cwd").get("volumeid").asText());
    // hash("") is just "v1_", since the Base64 of no bytes is empty, and names the volume root.
    assertEquals(hash(""), result.get("cwd").get("hash").asText());
    assertTrue(values(result.get("files"), "name").containsAll(Arrays.asList("readme.txt", "docs", "pics")));
    assertTrue(values(result.get("files"), "hash").contains(hash("readme.txt")));
  }

  @Test
  public void openInitWithTreeAddsParentsTree() throws IOException {
    JsonNode result = get("cmd=open&init=1&tree=1&target=" + hash("docs/deep"));

    assertEquals("deep", result.get("cwd").get("name").asText());
    assertEquals(hash("docs"), result.get("cwd").get("phash").asText());
    assertTrue(values(result.get("files"), "name").containsAll(Arrays.asList("report.txt", "docs", "pics")));

    // Without tree only the folder's own entries come back.
    assertFalse(values(get("cmd=open&init=1&target=" + hash("docs/deep")).get("files"), "name").contains("pics"));
  }

  @Test
  public void openInitFallsBackToFirstRootOnBadHash() throws IOException {
    // A target that names no folder does not fail with init; the first volume's root is opened in
    // its place.
    assertEquals(hash(""), get("cmd=open&init=1&target=nohash").get("cwd").get("hash").asText());
  }

  @Test
  public void openFolder() throws IOException {
    JsonNode result = get("cmd=open&target=" + hash("docs"));

    assertFalse(result.has("api"));
    assertEquals("docs", result.get("cwd").get("name").asText());
    // Without tree, the files set holds the folder docs itself beside its entries notes.txt and
    // deep.
    assertEquals(new HashSet<>(Arrays.asList("notes.txt", "deep", "docs")), values(result.get("files"), "name"));
  }

  @Test
  public void openMissingFolderIsErrOpen() throws IOException {
    // The error is an array: the key, the target hash prefixed with '#', and the reason.
    assertEquals("[\"errOpen\",\"#" + hash("gone") + "\",\"errFolderNotFound\"]",
        get("cmd=open&target=" + hash("gone")).get("error").toString());
  }

  @Test
  public void lsListsNames() throws IOException {
    // Passing a null field reads each element's own text, since list is an array of plain names.
    assertEquals(new HashSet<>(Arrays.asList("readme.txt", "docs", "pics")), values(get("cmd=ls&target=" + hash("")).get("list"), null));
  }

  @Test
  public void treeListsSubfolders() throws IOException {
    assertEquals(new HashSet<>(Arrays.asList("docs", "pics")), values(get("cmd=tree&target=" + hash("")).get("tree"), "name"));
  }

  @Test
  public void parentsListsFoldersUpToRoot() throws IOException {
    // The parents of docs/deep reach up to the root: its subfolders docs and pics and the root
    // itself, named Files.
    assertEquals(new HashSet<>(Arrays.asList("docs", "pics", "Files")), values(get("cmd=parents&target=" + hash("docs/deep")).get("parent"), "name"));
  }

  @Test
  public void sizeSumsTargets() throws IOException {
    // readme.txt gives 11 and docs counts its contents, 5 + 7, so the total is 23.
    assertEquals(11 + 5 + 7, get("cmd=size&targets[]=" + hash("readme.txt") + "&targets[]=" + hash("docs")).get("size").asLong());
  }

  @Test
  public void dimGivesImageSize() throws IOException {
    assertEquals("3x2", get("cmd=dim&target=" + hash("pics/red.png")).get("dim").asText());
  }

  @Test
  public void fileSendsBytes() throws IOException {
    HttpURLConnection connection = connect("cmd=file&target=" + hash("readme.txt"));

    // The type comes from the .txt name, and the file is sent as an attachment under its own name.
    assertEquals("text/plain", connection.getContentType());
    assertEquals("attachment; filename=\"readme.txt\"", connection.getHeaderField("Content-Disposition"));
    try (InputStream input = connection.getInputStream()) {
      assertEquals("hello world", IOUtils.toString(input, StandardCharsets.UTF_8));
    }

    // Content that says nothing of its type goes out with the type its name gives.
    write("empty.json", "");
    assertEquals("application/json", connect("cmd=file&target=" + hash("empty.json")).getContentType());
  }

  @Test
  public void searchEveryVolumeOrOneFolder() throws IOException {
    // The upper-case query still matches the .txt names, and with no target every volume is
    // searched.
    assertEquals(new HashSet<>(Arrays.asList("readme.txt", "notes.txt", "report.txt")), values(get("cmd=search&q=TXT").get("files"), "name"));
    assertEquals(new HashSet<>(Arrays.asList("notes.txt", "report.txt")), values(get("cmd=search&q=txt&target=" + hash("docs")).get("files"), "name"));

    // A folder whose name matches is found below one that does not. It holds a file and an empty
    // folder, and is locked as not empty.
    new File(root, "docs/deep/empty").mkdir();
    // Of all the names in the tree, only deep contains "ee".
    JsonNode folders = get("cmd=search&q=ee").get("files");
    assertEquals(1, folders.size());
    assertEquals("directory", folders.get(0).get("mime").asText());
    // The path is the volume's name followed by the path below the root.
    assertEquals("Files/docs/deep", folders.get(0).get("path").asText());
    assertEquals(1, folders.get(0).get("locked").asInt());
  }

  @Test
  public void rmRemovesFilesAndFoldersWithTheirContents() throws IOException {
    List<String> removed = new ArrayList<>();
    for (JsonNode hash : get("cmd=rm&targets[]=" + hash("readme.txt") + "&targets[]=" + hash("docs")).get("removed")) {
      removed.add(hash.asText());
    }

    // Each folder's contents come before the folder itself, so docs/deep and then docs are the
    // last hashes reported.
    assertEquals(Arrays.asList(hash("readme.txt"), hash("docs/notes.txt"), hash("docs/deep/report.txt"), hash("docs/deep"), hash("docs")),
        removed);
    // Only pics is left in the root.
    assertArrayEquals(new String[] { "pics" }, root.list());
  }

  @Test
  public void etagAnswers304UntilAListedFileChanges() throws IOException {
    String query = "cmd=open&target=" + hash("docs");
    // The ETag of a first plain open is kept so it can be sent back unchanged.
    String etag = connect(query).getHeaderField("ETag");

    // connect does not open the connection yet, so the header can still be set before
    // getResponseCode sends the request.
    HttpURLConnection again = connect(query);
    again.setRequestProperty("If-None-Match", etag);
    assertEquals(HttpURLConnection.HTTP_NOT_MODIFIED, again.getResponseCode());

    // The file grows from 5 to 12 bytes, a new size and timestamp for the checksum behind the
    // ETag.
    write("docs/notes.txt", "longer notes");
    assertNotEquals(etag, connect(query).getHeaderField("ETag"));
  }

  @Test
  public void openInitHasNoEtag() throws IOException {
    // The reply to an init open carries no ETag, so a client cannot be told it has not changed.
    assertEquals(null, connect("cmd=open&init=1&target=").getHeaderField("ETag"));
  }

  @Test
  public void badRequestsAreErrors() throws IOException {
    // A request with no cmd at all names no command.
    assertEquals("errUnknownCmd", get("").get("error").asText());
    assertEquals("errUnknownCmd", get("cmd=nothing&targets[]=" + hash("docs")).get("error").asText());
    // ls takes no current, so target and current together name no command.
    assertEquals("errUnknownCmd", get("cmd=ls&target=" + hash("docs") + "&current=" + hash("")).get("error").asText());
    // A target with no volume prefix, an unknown volume v9_ or a path that climbs out of the root
    // each give only the plain "error" key.
    assertEquals("error", get("cmd=ls&target=nohash").get("error").asText());
    assertEquals("error", get("cmd=ls&target=v9_").get("error").asText());
    assertEquals("error", get("cmd=ls&target=" + hash("../..")).get("error").asText());
  }

  @Test
  public void missingParametersAreErrCmdParams() throws IOException {
    // The array names the command: search has an empty q, mkdir no name, and resize a width but no
    // height.
    assertEquals("[\"errCmdParams\",\"search\"]", get("cmd=search&q=").get("error").toString());
    assertEquals("[\"errCmdParams\",\"mkdir\"]", get("cmd=mkdir&target=" + hash("")).get("error").toString());
    assertEquals("[\"errCmdParams\",\"resize\"]", get("cmd=resize&width=9&target=" + hash("pics/red.png") + "&current=" + hash("pics")).get("error").toString());
  }

  @Test
  public void unimplementedCommandIsErrUnknown() throws IOException {
    // mkdir with a name passes its own check, yet the reply is errUnknown and no folder appears.
    assertEquals("errUnknown", get("cmd=mkdir&name=new&target=" + hash("")).get("error").asText());
    assertFalse(new File(root, "new").exists());
  }

  @Test
  public void missingRootIsCreatedAndEndsWithSeparator() {
    String path = new File(root, "new/deeper").getPath();

    // correctPathForDir creates the missing folders and returns the path with a separator
    // appended.
    assertEquals(path + File.separator, FileSystem.getInstance(false).correctPathForDir(path));
    assertTrue(new File(path).isDirectory());
  }

  @Test
  public void folderThatCantBeListedIsEmpty() {
    // Tests may run as root, who can list any folder, so here every listing fails as an
    // unreadable folder's does.
    FileBasedSystem system = new FileBasedSystem(false) {
      @Override
      protected File getFileImpl(String path) {
        // Both listing methods return null, which is what File returns for a folder it cannot
        // read.
        return new File(path) {
          @Override
          public String[] list() {
            return null;
          }

          @Override
          public File[] listFiles() {
            return null;
          }
        };
      }
    };
    // The volume root ends with a separator, and the location points at the docs folder inside it.
    FileLocation docs = FileLocation.createFileLocation(new Volume("v1_", "Files", root.getPath() + File.separator, system),
        new File(root, "docs").getPath());

    // A failed listing yields an empty list, a size of 0 and no child files, not an exception.
    assertTrue(system.getFileList(docs).isEmpty());
    assertEquals(0, system.getSize(docs));
    assertFalse(((DirectoryDetails) system.getFileDetails(docs)).hasChildFiles());
  }

  @Test
  public void rootThatIsAFileIsErrNoVolumes() throws Exception {
    // The root now points at a file, which correctPathForDir cannot use as a folder.
    System.setProperty(PATH_KEY, new File(root, "readme.txt").getPath());
    // A new server gets its own servlet and factory, so the changed property is read again and not
    // taken from the first server's stored volumes.
    Server other = startServer();
    try {
      // Because no volume can be built, the reply to this first request is errNoVolumes.
      assertEquals("errNoVolumes", read(new URL(other.getURI() + "connector?cmd=open&init=1&target=").openStream()).get("error").asText());
    } finally {
      other.stop();
      // The property is put back even when the assertion fails, so the tests that follow still
      // find the real root.
      System.setProperty(PATH_KEY, root.getPath() + File.separator);
    }
  }

  /**
   * Starts the servlet that web.xml names, with its init parameter, on a free port.
   */
  private static Server startServer() throws Exception {
    // The path is relative, so the tests have to run from the project folder that holds src.
    Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"));
    Server jetty = new Server();
    ServerConnector connector = new ServerConnector(jetty);
    // No port is set, so Jetty binds a free one, which getURI reports afterwards.
    connector.setHost("127.0.0.1");
    jetty.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler();
    // Only the first servlet-class, url-pattern and init parameter in web.xml are used.
    ServletHolder holder = context.addServlet(text(webXml, "servlet-class"), text(webXml, "url-pattern"));
    holder.setInitParameter(text(webXml, "param-name"), text(webXml, "param-value"));
    jetty.setHandler(context);
    jetty.start();
    return jetty;
  }

  private static String text(Document document, String tag) {
    return document.getElementsByTagName(tag).item(0).getTextContent().trim();
  }

  private static String hash(String relativePath) {
    // For example, hash("docs") is "v1_ZG9jcw": the URL-safe form has no padding and no '+' or
    // '/'.
    return "v1_" + Base64.encodeBase64URLSafeString(relativePath.getBytes(StandardCharsets.UTF_8));
  }

  private static void write(String relativePath, String content) throws IOException {
    // writeStringToFile creates any missing parent folders, such as docs/deep.
    FileUtils.writeStringToFile(new File(root, relativePath), content, StandardCharsets.UTF_8);
  }

  private static HttpURLConnection connect(String query) throws IOException {
    return (HttpURLConnection) new URL(url + "?" + query).openConnection();
  }

  private static JsonNode get(String query) throws IOException {
    // getInputStream throws for an error HTTP status, so reading error JSON through get works only
    // when those replies come with a success status.
    return read(connect(query).getInputStream());
  }

  private static JsonNode read(InputStream input) throws IOException {
    try (InputStream in = input) {
      return MAPPER.readTree(in);
    }
  }

  /**
   * The given field of each node, or each node's own text when the field is null.
   */
  private static Set<String> values(JsonNode nodes, String field) {
    // A set drops order and duplicates, so the assertions compare names without regard to listing
    // order.
    Set<String> values = new HashSet<>();
    for (JsonNode node : nodes) {
      values.add(field == null ? node.asText() : node.get(field).asText());
    }
    return values;
  }
}
