/*
 * Declares unzipEntries, which may throw ReadException; its body is empty.
 */
package unnamed;

import java.util.ArrayList;

public final class Unzipper {
  public void unzipEntries(ArrayList entries, RequestParams params, TaskState state, String destPath)
      throws ReadException {
  }
}
