package enginestub;

import java.nio.charset.StandardCharsets;

import org.egret.egretframeworknative.egretjni.net.NativeHttpRequestHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native engine's HTTP side: records each call. */
@Implements(NativeHttpRequestHelper.class)
public class ShadowNativeHttpRequestHelper {
  /** count bytes of the buffer are the chunk; the last argument is the content length. */
  @Implementation
  protected static void nativeGettedData(int tag, byte[] buffer, int count, int contentLength) {
    NativeEngine.record("NativeHttpRequestHelper.nativeGettedData", tag, new String(buffer, 0, count, StandardCharsets.UTF_8), contentLength);
  }

  @Implementation
  protected static void nativeRequestResult(int tag, boolean success, int responseCode) {
    NativeEngine.record("NativeHttpRequestHelper.nativeRequestResult", tag, success, responseCode);
  }
}
