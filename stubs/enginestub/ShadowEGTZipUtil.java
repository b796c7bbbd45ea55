/*
 * Records EGTZipUtil's two native unzip callbacks in NativeEngine.calls.
 */
package enginestub;

import org.egret.egretframeworknative.EGTZipUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native engine's unzip side: records each call. */
@Implements(EGTZipUtil.class)
public class ShadowEGTZipUtil {
  @Implementation
  protected static void nativeNotifyUnzipStep(String zipPath, String entryName) {
    NativeEngine.record("nativeNotifyUnzipStep", zipPath, entryName);
  }

  @Implementation
  protected static void nativeNotifyUnzipResult(String zipPath, boolean success, boolean finished) {
    NativeEngine.record("nativeNotifyUnzipResult", zipPath, success, finished);
  }
}
