package unnamed;

import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * A zip file read through zip4j; extraction runs on a WorkerThread and has ended when extractAll
 * returns.
 */
public final class ZipArchive {
  private final ZipFile zipFile;
  public boolean overwrite;
  public TaskState progressMonitor = new TaskState();

  public ZipArchive(String path) {
    this.zipFile = new ZipFile(path);
  }

  public boolean isEncrypted() throws UnzipException {
    try {
      return zipFile.isEncrypted();
    } catch (ZipException e) {
      throw new UnzipException(e);
    }
  }

  public void setPassword(char[] password) {
    zipFile.setPassword(password);
  }

  public void extractAll(String destPath) throws UnzipException {
    WorkerThread worker;
    try {
      worker = new WorkerThread(new Unzipper(zipFile, overwrite), "unzip",
          new ArrayList(zipFile.getFileHeaders()), new RequestParams(), progressMonitor, destPath);
    } catch (ZipException e) {
      throw new UnzipException(e);
    }
    progressMonitor.state = 1;
    worker.start();
    try {
      worker.join();
    } catch (InterruptedException e) {
      throw new UnzipException(e);
    }
  }
}
