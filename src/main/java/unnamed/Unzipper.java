package unnamed;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/**
 * Extracts zip4j entries one by one, keeping the current name and percent in the TaskState.
 */
public final class Unzipper {
  private final ZipFile zipFile;
  private final boolean overwrite;

  public Unzipper(ZipFile zipFile, boolean overwrite) {
    this.zipFile = zipFile;
    this.overwrite = overwrite;
  }

  public void unzipEntries(ArrayList entries, RequestParams params, TaskState state, String destPath)
      throws ReadException {
    try {
      for (int i = 0; i < entries.size(); i++) {
        FileHeader header = (FileHeader) entries.get(i);
        state.message = header.getFileName();
        state.retryCount = 100 * i / entries.size();
        if (overwrite || !new File(destPath, header.getFileName()).exists()) {
          zipFile.extractFile(header, destPath);
        }
      }
    } catch (Exception e) {
      state.fail(e);
      throw new ReadException(e);
    }
  }
}
