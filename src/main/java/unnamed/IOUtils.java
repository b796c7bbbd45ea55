package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File and stream helpers shared by the zip, download and deploy code.
 */
public final class IOUtils {

  /**
   * Returns the file's text, or null when it is absent or cannot be read.
   */
  public static String readFile(File file) {
    // Directories and missing files give null.
    if (!file.isFile()) {
      return null;
    }
    try {
      // The bytes are decoded as UTF-8.
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Neither stream is closed here; the caller owns both.
   */
  public static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    int n;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
  }

  /**
   * A null argument or a failing close is ignored.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
      }
    }
  }

  public static boolean isNotEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  /**
   * Writes the version into the version file; true when it reads back equal.
   */
  public static boolean verify(File versionFile, String version) {
    // Overwrites the file. For example, verify(f, "2") is true when f then holds exactly "2", with
    // no newline.
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(versionFile);
      out.write(version.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      return false;
    } finally {
      closeQuietly(out);
    }
    // A failed read gives null, which compares unequal.
    return version.equals(readFile(versionFile));
  }
}
