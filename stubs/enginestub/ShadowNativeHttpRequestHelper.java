package enginestub;

import java.nio.charset.StandardCharsets;

import org.egret.egretframeworknative.egretjni.net.NativeHttpRequestHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native engine's HTTP side: records each call. */
@Implements(NativeHttpRequestHelper.class)
public class ShadowNativeHttpRequestHelper {
  /** numValidBytes bytes of the buffer from offset are the chunk. */
  @Implementation
  protected static void nativeGettedData(int tag, byte[] buffer, int offset, int numValidBytes) {
    NativeEngine.record("NativeHttpRequestHelper.nativeGettedData", tag, new String(buffer, offset, numValidBytes, StandardCharsets.UTF_8), numValidBytes);
  }

  @Implementation
  protected static void nativeRequestResult(int tag, boolean success, int responseCode) {
    NativeEngine.record("NativeHttpRequestHelper.nativeRequestResult", tag, success, responseCode);
  }
}
