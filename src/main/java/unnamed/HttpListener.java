/*
 * Callback base for a request's body chunks and final result. cancelled is set by
 * HttpRequestManager.cancelAll, and requestId identifies the request to native code.
 */
package unnamed;

public abstract class HttpListener
{
  public boolean cancelled = false;
  protected int requestId = -1;

  public abstract void onFinished(boolean success, int responseCode);

  public abstract void onData(byte[] data, int count, int contentLength);
}
