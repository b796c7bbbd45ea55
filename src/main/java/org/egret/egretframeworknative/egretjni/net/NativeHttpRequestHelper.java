/*
 * Bridges HTTP requests between native code and HttpRequestManager. addHttpRequest enqueues a
 * request with an HttpResponseListener that carries the URL and tag. The two on* methods forward
 * received data and the final result to native code under that same tag.
 */
package org.egret.egretframeworknative.egretjni.net;

import unnamed.HttpRequestManager;
import unnamed.HttpResponseListener;

public class NativeHttpRequestHelper {

  public static void addHttpRequest(int tag, String url, String headers, String method, String data) {
    // The order for enqueue differs from this method's parameters: data comes before method, and
    // headers come last.
    HttpRequestManager.enqueue(url, data, method, new HttpResponseListener(url, tag), headers);
  }

  public static void onGettedData(int tag, byte[] gettedBytes, int offset, int numValidBytes) {
    nativeGettedData(tag, gettedBytes, offset, numValidBytes);
  }

  public static void onRequestResult(int tag, boolean success, int responseCode) {
    nativeRequestResult(tag, success, responseCode);
  }

  private static native void nativeGettedData(int tag, byte[] gettedBytes, int offset, int numValidBytes);

  private static native void nativeRequestResult(int tag, boolean success, int responseCode);

}
