/*
 * Extracts each entry of a zip file with java.util.zip into a target directory and reports
 * progress, finish and errors to an optional UnzipListener. unzip walks the entries in order and
 * calls extractEntry for each. extractEntry rejects paths that leave the target, creates
 * directories and copies data in 1024-byte chunks. Cancellation is checked before each entry and
 * each chunk, and counts as cancelled when EgretLog holds no "executor". pathLabel is instance
 * state, so one extractor should run one unzip at a time.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 负责解压缩Zip文件的类
 */
public final class ZipExtractor {

  /**
   * 将zip文件解压到目标目录
   */
  public boolean unzip(final File source, final File contentPath,
      final UnzipListener l) {

    // Built before the null check, so a null argument appears as "null", e.g. "null->/data/x".
    pathLabel = source + "->" + contentPath;
    if (source == null || contentPath == null) {
      reportError(l, "2200", pathLabel);
      return false;
    }

    ZipFile zip = null;
    try {
      zip = new ZipFile(source);
      // n counts from 1, so for 3 entries onProgress gets (name,1,3), (name,2,3) and (name,3,3).
      int count = zip.size();
      int n = 0;
      Enumeration<? extends ZipEntry> entries = zip.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        n++;
        if (null != l) {
          l.onProgress(entry.getName(), n, count);
        }
        // A false result was already reported to the listener, so onFinish is skipped; the finally
        // block still closes the zip.
        if (!extractEntry(zip, entry, contentPath, l)) {
          return false;
        }
      }

      if (null != l) {
        l.onFinish();
      }
      return true;

    } catch (IOException e) {
      // This includes the outside-target IOException from extractEntry. Its message is appended to
      // the label with no separator.
      reportError(l, "2201", pathLabel + e.getMessage());

    } finally {
      // A close failure is only logged; it is not sent to the listener and does not change the
      // return value.
      if (zip != null) {
        try {
          zip.close();
        } catch (IOException ex) {
          EgretLog.logError("ZipClass", ex.getMessage());
        }
      }
    }

    return false;
  }

  /**
   * 解压一个文件
   */
  private boolean extractEntry(ZipFile zip, ZipEntry entry, File contentPath,
      UnzipListener l) throws IOException {
    // Checked before any file is touched, so a cancel between entries keeps the entries already
    // extracted.
    if (checkCancelled(l, pathLabel)) {
      return false;
    }

    InputStream in = null;
    FileOutputStream out = null;
    try {
      File toFile = new File(contentPath, entry.getName());
      // Canonical paths resolve "..": with target "/out", entry "../x" becomes "/x" and throws.
      // The separator suffix stops "/outside" from matching "/out".
      final String basePath = contentPath.getCanonicalPath();
      final String targetPath = toFile.getCanonicalPath();
      if (!targetPath.equals(basePath)
          && !targetPath.startsWith(basePath + File.separator)) {
        throw new IOException("entry is outside of the target dir: "
            + entry.getName());
      }
      // File entries need their parent created first, since a zip need not list directory entries.
      if (entry.isDirectory()) {
        return ensureDirectory(toFile, l);
      } else {
        if (!ensureDirectory(toFile.getParentFile(), l)) {
          return false;
        }

        entry.getSize();
        in = zip.getInputStream(entry);
        out = new FileOutputStream(toFile);
        byte[] buff = new byte[1024];
        int readLength = 0;

        while ((readLength = in.read(buff, 0, 1024)) != -1) {
          // A cancel in mid-copy leaves a partial file, but finally still closes both streams.
          if (checkCancelled(l, pathLabel)) {
            return false;
          }
          out.write(buff, 0, readLength);
        }
      }
    } finally {
      IOUtils.closeQuietly(in);
      IOUtils.closeQuietly(out);
    }
    return true;
  }

  /**
   * 保证输入的目录存在
   */
  private boolean ensureDirectory(File toFile, UnzipListener l) {
    if (!toFile.exists()) {
      if (!toFile.mkdirs()) {
        reportError(l, "2202", toFile.getAbsolutePath());
        return false;
      }
    }
    return true;
  }

  /**
   * Set by unzip and read by extractEntry for cancel messages.
   */
  private String pathLabel;

  /**
   * 检查解压是否已被取消（执行器不存在时视为取消）
   */
  private boolean checkCancelled(final UnzipListener l, final String path) {
    // get returns null with no instance too, so extraction also stops before init or after
    // release.
    final TaskExecutor t = (TaskExecutor) EgretLog.get("executor");
    if (t == null) {
      final String msg = "unzip: \u7528\u6237\u53d6\u6d88\u52a8\u4f5c" + path;
      EgretLog.logInfo("ZipClass", msg);
      if (null != l) {
        l.onError("ZipClass" + ":" + msg);
      }
      return true;
    }
    return false;
  }

  /**
   * 返回给接口调用者错误码，同时记录错误日志
   */
  private static void reportError(final UnzipListener l,
      final String messageCode, final String parameter) {
    // For example, code "2202" with "/p" logs "error 2202:<text>:/p", and the listener gets the
    // same with a "ZipClass:" prefix.
    final String msg = EgretLog.formatMessage(messageCode, parameter);
    EgretLog.logError("ZipClass", msg);
    if (null != l) {
      l.onError("ZipClass" + ":" + msg);
    }
  }
}
