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
  int requestCode;
  boolean cancelled;
  int state;
  int responseCode;
  final HttpRequestManager manager;
  private String headersJson;

  public HttpRequest(HttpRequestManager paramHttpRequestManager, String paramString1, String paramString2, String paramString3, HttpListener paramHttpListener, String paramString4)
  {
    this.manager = paramHttpRequestManager;
    this.state = 0;
    // 404 until a response sets it.
    this.responseCode = 404;
    this.method = "GET";
    this.requestCode = 0;
    this.cancelled = false;
    this.url = paramString1;
    this.body = paramString2;
    this.method = paramString3;
    this.listener = paramHttpListener;
    this.headersJson = paramString4;
  }

  void applyHeaders(HttpURLConnection paramHttpURLConnection)
  {
    // An empty string means no extra headers; a malformed JSON string is logged and skipped.
    if (!this.headersJson.isEmpty())
    {
      try
      {
        EgretLog.logDebug("JAVA_HttpWrapper", "header: " + this.headersJson);
        JSONObject localJSONObject = new JSONObject(this.headersJson);
        Iterator localIterator = localJSONObject.keys();
        while (localIterator.hasNext())
        {
          String str = (String)localIterator.next();
          EgretLog.logDebug("JAVA_HttpWrapper", str + ":" + localJSONObject.getString(str));
          paramHttpURLConnection.setRequestProperty(str, localJSONObject.getString(str));
        }
      }
      catch (JSONException localJSONException)
      {
        EgretLog.logError("JAVA_HttpWrapper", "error 3001: fails to parse http header json string");
      }
    }
  }

  void streamBody(InputStream paramInputStream)
    throws IOException
  {
    byte[] arrayOfByte = new byte[1024];
    while (true)
    {
      int i = paramInputStream.read(arrayOfByte);
      // A read of 0 or less ends the body without calling onFinished here.
      if (i <= 0)
        return;
      if ((HttpRequestManager.instance == null) || (HttpRequestManager.instance.stopped))
        break;
      // The buffer is reused, so listeners must use the data before returning.
      this.listener.onData(arrayOfByte, i, this.requestCode);
    }
    // the manager was shut down while reading
    this.cancelled = true;
    if (this.listener != null)
      this.listener.onFinished(false, 0);
  }
}
