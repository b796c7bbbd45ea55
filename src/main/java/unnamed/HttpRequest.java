/*
 * Holds one queued HTTP request for HttpRequestManager: target, body, method, JSON-encoded headers
 * and the listener that receives the response. applyHeaders copies each header onto a connection.
 * streamBody pushes the response body to the listener in chunks while watching for the manager to
 * stop.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpRequest
{
  String url;
  String body;
  String method;
  HttpListener listener;
  int contentLength;
  boolean cancelled;
  /**
   * Set to 3 or 4 by dispatchPending when a request is dropped before running.
   */
  int state;
  int responseCode;
  final HttpRequestManager manager;
  private String headersJson;

  public HttpRequest(HttpRequestManager manager, String url, String body, String method, HttpListener listener, String headersJson)
  {
    this.manager = manager;
    this.state = 0;
    // Default code until a response sets it.
    this.responseCode = 404;
    this.method = "GET";
    this.contentLength = 0;
    this.cancelled = false;
    this.url = url;
    this.body = body;
    this.method = method;
    this.listener = listener;
    this.headersJson = headersJson;
  }

  void applyHeaders(HttpURLConnection connection)
  {
    // An empty string means no extra headers. On a parse error, any headers already set stay on
    // the connection.
    if (!this.headersJson.isEmpty())
    {
      try
      {
        EgretLog.logDebug("JAVA_HttpWrapper", "header: " + this.headersJson);
        JSONObject headers = new JSONObject(this.headersJson);
        Iterator keys = headers.keys();
        while (keys.hasNext())
        {
          String key = (String)keys.next();
          EgretLog.logDebug("JAVA_HttpWrapper", key + ":" + headers.getString(key));
          connection.setRequestProperty(key, headers.getString(key));
        }
      }
      catch (JSONException e)
      {
        EgretLog.logError("JAVA_HttpWrapper", "error 3001: fails to parse http header json string");
      }
    }
  }

  void streamBody(InputStream input)
    throws IOException
  {
    // The same 1024-byte buffer is reused on each pass, so onData must consume its bytes before
    // returning.
    byte[] buffer = new byte[1024];
    while (true)
    {
      int count = input.read(buffer);
      // read returns -1 at end of stream; this normal end does not call onFinished here.
      if (count <= 0)
        return;
      if ((HttpRequestManager.instance == null) || (HttpRequestManager.instance.stopped))
        break;
      this.listener.onData(buffer, count, this.contentLength);
    }
    // the manager was shut down while reading
    this.cancelled = true;
    if (this.listener != null)
      this.listener.onFinished(false, 0);
  }
}
