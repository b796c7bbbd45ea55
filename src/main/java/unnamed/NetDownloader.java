/*
 * Streams an HTTP response into a file or an in-memory buffer while reporting progress, failure
 * and cancellation to an optional listener. download chooses the target and calls transfer, which
 * opens the connection, optionally sends a body via writeBody, then copies the response in chunks.
 * isCancelled is polled between steps; handled failures reach the listener as onError, and
 * onSuccess comes only from download.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class NetDownloader {

    /**
     * Returns true only after copying the whole body; each false return has already notified the
     * listener. A null url fails with code 2100.
     */
    private boolean transfer(String url, String postBody, OutputStream writer, DownloadListener listener) {
        if (url == null) {
            reportError(listener, "2100", "");
            return false;
        } else {
            HttpURLConnection connection = null;
            InputStream reader = null;

            try {
                connection = (HttpURLConnection) (new URL(url)).openConnection();
                // Cancellation is rechecked after creating the connection, after getting the input
                // stream and before each chunk.
                if (this.isCancelled(listener, url)) return false;
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                if (postBody != null && !this.writeBody(connection, url, postBody, listener)) {
                    return false;
                } else if (connection.getResponseCode() > 0 && connection.getResponseCode() < 400) {
                    // This is -1 when the server sends no length, and listeners then get -1 as
                    // total.
                    int total_read_bytes = connection.getContentLength();
                    reader = connection.getInputStream();
                    if (this.isCancelled(listener, url)) return false;
                    byte[] buffer = new byte[1024];

                    int bytes_read;
                    int total_current_bytes_read = 0;

                    // Each pass copies up to 1024 bytes; a 2500-byte body read in full chunks
                    // reports 1024, 2048, then 2500.
                    while((bytes_read = reader.read(buffer)) > 0) {
                        if (this.isCancelled(listener, url)) return false;
                        writer.write(buffer, 0, bytes_read);
                        total_current_bytes_read += bytes_read;
                        if (listener != null) {
                            listener.onProgress(total_current_bytes_read, total_read_bytes);
                        }
                    }

                    return true;
                } else {
                    reportError(listener, "2101", url + ": " + connection.getResponseCode());
                    return false;
                }
            } catch (MalformedURLException e) {
                reportError(listener, "2102", url + e.getMessage());
            } catch (IOException e) {
                reportError(listener, "2103", url + e.getMessage());
            } finally {
                // Runs on every exit, including cancellations, so the connection and input stream
                // are released.
                if (connection != null) {
                    connection.disconnect();
                }

                IOUtils.closeQuietly(reader);
            }

            return false;
        }
    }

    /**
     * Encodes the body with the platform default charset; returns false only on cancellation, and
     * IOExceptions propagate to transfer, which reports them as 2103.
     */
    private boolean writeBody(HttpURLConnection connection, String url, String body, DownloadListener listener) throws IOException {
        OutputStream writer = null;

        boolean result;
        try {
            connection.setDoOutput(true);
            writer = connection.getOutputStream();
            if (this.isCancelled(listener, url)) return false;
            writer.write(body.getBytes());
            result = true;
        } finally {
            IOUtils.closeQuietly(writer);
        }

        return result;
    }

    /**
     * onSuccess follows only a true transfer, since transfer has already sent onError on failure;
     * a null file sends the response to a memory buffer.
     */
    public void download(String url, String postBody, File file, DownloadListener listener) {
        try {
            boolean success = false;
            if (file != null) {
                FileOutputStream writer = new FileOutputStream(file);
                success = this.transfer(url, null, writer, listener);
                writer.close();
            } else {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                success = this.transfer(url, postBody, writer, listener);
                writer.close();
            }

            if (success && listener != null) {
                listener.onSuccess();
            }
        } catch (IOException e) {
            // An IOException here comes from opening or closing the file; the listener gets
            // onError once, with the formatted message.
            reportError(listener, "2103", url + e.getMessage());
        }

    }

    // a missing executor means the user has cancelled
    private boolean isCancelled(DownloadListener listener, String url) {

        TaskExecutor executor = (TaskExecutor) EgretLog.get("executor");
        if (executor == null) {
            String errorMsg = "net:用户取消动作" + url;
            EgretLog.logInfo("NetClass", errorMsg);
            if (listener != null) {
                listener.onError("NetClass:" + errorMsg);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs the formatted code and passes it to the listener with the prefix isCancelled also uses.
     */
    private static void reportError(DownloadListener listener, String errorCode, String arg) {
        String error = EgretLog.formatMessage(errorCode, arg);
        EgretLog.logError("NetClass", error);
        if (listener != null) {
            listener.onError("NetClass:" + error);
        }

    }
}
