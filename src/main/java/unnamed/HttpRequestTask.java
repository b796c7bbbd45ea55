/*
 * Runs one HttpRequest on the calling thread with HttpURLConnection and reports the outcome
 * through the request's listener. It applies the request's headers, asks for gzip and writes a
 * UTF-8 POST body when one is present. It records content length and status on the request, then
 * streams the body into request.streamBody, gunzipping it when the server says gzip. Any status
 * other than 200 reports failure without reading the body. The finally block disconnects, clears
 * the listener and releases one of the manager's slots, whichever way the request ended.
 */
package unnamed;

import android.os.Build;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

final class HttpRequestTask implements Runnable {

    private HttpRequest request;

    HttpRequestTask(HttpRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        InputStream _receiveStream = null;
        HttpURLConnection _con = null;
        // 404 is the preset status, so a failure before any response arrives is reported as 404.
        int responseCode = 404;
        request.responseCode = 404;

        try {
            EgretLog.logInfo("JAVA_HttpWrapper", "request url = " + request.url);
            java.net.URL url = new URL(request.url);

            _con = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 30 seconds; an expiry lands in the catch as a
            // failure.
            _con.setConnectTimeout(30000);
            _con.setReadTimeout(30000);

            request.applyHeaders(_con);

            // This is set after applyHeaders, so it replaces any Accept-Encoding the request
            // supplied.
            _con.setRequestProperty("Accept-Encoding", "gzip");
            _con.setRequestMethod(request.method);
            _con.setDefaultUseCaches(false);

            // Above Honeycomb MR2 the connection is asked to close after the response.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                _con.setRequestProperty("Connection", "close");
            }
            // Only a non-empty POST body is sent; a GET or an empty body never opens the output
            // stream.
            if (request.method.equals("POST") && request.body != null && request.body.length() > 0) {
                byte[] postContent = request.body.getBytes("utf8");

                // Fixed-length mode sends the body unbuffered. The length is the UTF-8 byte count,
                // not the character count: a one-character "é" is 2 bytes.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    _con.setFixedLengthStreamingMode(postContent.length);
                }
                _con.setRequestProperty("Content-Length", String.valueOf(postContent.length));

                _con.setDoInput(true);
                _con.setDoOutput(true);
                OutputStream os = _con.getOutputStream();
                os.write(postContent);
                os.flush();
                os.close();
            }

            int _contentLength = _con.getContentLength();
            // The content length is -1 when the server sends none.
            request.contentLength = _contentLength;
            // The status is stored before the 200 check, so the listener and the catch see the
            // real code.
            responseCode = _con.getResponseCode();
            request.responseCode = responseCode;
            String _encode = _con.getContentEncoding();
            EgretLog.logInfo("JAVA_HttpWrapper", "contentLength = " + _contentLength + "; " + "_encode = " + _encode + "; responseCode = " + responseCode);
            // Any other status, even another 2xx such as 204, sets state 3 and reports failure
            // with that code.
            if (responseCode != 200) {
                request.state = 3;
                request.listener.onFinished(false, responseCode);
                return;
            }
            _receiveStream = _con.getInputStream();

            boolean isGzip = _encode != null && _encode.equals("gzip");
            if (isGzip) {
                GZIPInputStream gzipInputStream = new GZIPInputStream(_receiveStream);
                try {
                    request.streamBody(gzipInputStream);
                } catch (EOFException e) {
                    // a truncated gzip stream is accepted as the end of the body
                } finally {
                    gzipInputStream.close();
                }
            } else {
                request.streamBody(_receiveStream);
            }

            // A body cut off by the manager's stop has already been reported as failed. The
            // listener is cleared after success, so a later failure cannot report a second result.
            if (!request.cancelled) {
                request.listener.onFinished(true, responseCode);
            }
            request.listener = null;

        } catch (Exception e) {
            EgretLog.logError("JAVA_HttpWrapper", "request urlStr = " + request.url + "; Error ; is is_shutdown = " + (request.cancelled));
            // This reports failure with the last recorded status, or 404 if none was received.
            request.listener.onFinished(false, request.responseCode);
        } finally {

            if (_con != null) {
                _con.disconnect();
            }
            request.listener = null;

            // This runs on every path, including the early return for a non-200 status.
            request.manager.releaseSlot();

            if (_receiveStream != null) {
                try {
                    _receiveStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This turns off HTTP keep-alive for later connections process-wide.
            System.setProperty("http.keepAlive", "false");
        }

    }
}
