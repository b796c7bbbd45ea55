/*
 * Buffers log lines in memory and appends them on flush to egret_runtime.log in the JVM temp
 * directory. getLog reads the whole dump back, clearCache deletes it, and errorMessages maps
 * four-digit codes to short texts.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The local dump of EgretLog: lines are buffered and flushed to a file in the temp directory.
 */
final class LogSink {
    final HashMap errorMessages = new HashMap();
    private final StringBuilder buffer = new StringBuilder();
    private final File dumpFile = new File(System.getProperty("java.io.tmpdir"), "egret_runtime.log");

    LogSink() {
        errorMessages.put("0000", "unknown error");
        errorMessages.put("2100", "url is null");
        errorMessages.put("2101", "bad http response");
        errorMessages.put("2102", "malformed url");
        errorMessages.put("2103", "network io error");
        errorMessages.put("2200", "zip file or target dir is null");
        errorMessages.put("2201", "zip io error");
        errorMessages.put("2202", "cannot create dir");
    }

    synchronized void write(String message, int level) {
        // A line is the level, a space and the message; for example, level 3 and "boom" append "3
        // boom" and a newline.
        buffer.append(level).append(' ').append(message).append('\n');
    }

    synchronized void flush() {
        FileOutputStream out = null;
        try {
            // Append mode keeps earlier flushes. The buffer is emptied only after the write
            // succeeds, so lines survive a failed flush.
            out = new FileOutputStream(dumpFile, true);
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
            buffer.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    String getLog() {
        return IOUtils.readFile(dumpFile);
    }

    void clearCache(File dir) {
        dumpFile.delete();
    }

    synchronized void close() {
        buffer.setLength(0);
    }
}
