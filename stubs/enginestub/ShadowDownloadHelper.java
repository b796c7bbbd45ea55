/*
 * Records each native download, unzip and request callback in NativeEngine.calls in place of the
 * engine, and keeps data chunks as UTF-8 text.
 */
package enginestub;

import java.nio.charset.StandardCharsets;

import org.egret.egretframeworknative.egretjni.net.DownloadHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native engine's file download side: records each call. */
@Implements(DownloadHelper.class)
public class ShadowDownloadHelper {
  @Implementation
  protected static void nativeDownloadResult(int index, boolean success) {
    NativeEngine.record("nativeDownloadResult", index, success);
  }

  /** numValidBytes bytes of the buffer from offset are the chunk. */
  @Implementation
  protected static void nativeGettedData(int index, byte[] buffer, int offset, int numValidBytes) {
    NativeEngine.record("nativeGettedData", index, new String(buffer, offset, numValidBytes, StandardCharsets.UTF_8), numValidBytes);
  }

  @Implementation
  protected static void nativeUnzipResult(int index, String outfile, boolean success, boolean mustFinish) {
    NativeEngine.record("nativeUnzipResult", index, outfile, success, mustFinish);
  }

  @Implementation
  protected static void nativeUnzipStep(int index, String outfile, String entryName) {
    NativeEngine.record("nativeUnzipStep", index, outfile, entryName);
  }

  @Implementation
  protected static void nativeRequestResult(int tag, boolean success, int responseCode) {
    NativeEngine.record("nativeRequestResult", tag, success, responseCode);
  }
}
