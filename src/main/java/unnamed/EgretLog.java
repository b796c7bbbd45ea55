/*
 * Keeps one process-wide logger instance that pairs a key-value store with a LogSink, and static
 * methods forward to it. init must run before put, which uses the instance directly. Every other
 * method checks for an instance: without one, get returns null, formatMessage uses a shorter
 * format, and logging reaches Logcat only. release nulls the stored values, flushes and closes the
 * sink, then drops the instance. Each log call writes "tag:message" under the tag "EgretRuntime"
 * and passes the LogLevel ordinal to the sink.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * EgretRuntime的Log系统(console+local)
 */
public final class EgretLog {

    /**
     * Null before init and after release.
     */
    private static EgretLog instance = null;
    /**
     * Shared by the whole runtime; ZipExtractor reads "executor" from here to decide whether an
     * unzip was cancelled.
     */
    private HashMap values = new HashMap();
    private LogSink sink;
    /**
     * Static, so init and release leave it unchanged; ReleaseMode drops logDebug and logInfo
     * entirely.
     */
    private static LogMode mode = LogMode.DebugMode;

    /**
     * 初始化Log收集
     */
    public static void init() {
        instance = new EgretLog();
    }

    private EgretLog() {
        sink = new LogSink();
    }

    /**
     * 发生严重问题退出的时候别忘了close以flush。
     */
    public static void release() {
        if (null != instance) {
            if (null != instance.values) {
                // Values are nulled but keys stay; since the instance is dropped afterwards, get
                // returns null either way.
                final Iterator i = instance.values.entrySet().iterator();
                while (i.hasNext()) {
                    ((Map.Entry) i.next()).setValue(null);
                }
            }
            // Flush comes before close so buffered lines reach the sink's output.
            instance.sink.flush();
            instance.sink.close();
            instance.sink = null;
            instance = null;
        }
    }

    /**
     * 简单的类似Map的键值存储，整个EgretRuntime只有一份
     */
    public static void put(final String key, final Object o) {
        instance.values.put(key, o);
    }

    public static Object get(final String key) {
        // A missing key and a key stored with null both return null.
        if (null != instance
                && null != instance.values && instance.values.containsKey(key)) {
            return instance.values.get(key);
        } else {
            return null;
        }
    }

    public static void clearCache(final File d) {
        if (null != instance) {
            instance.sink.clearCache(null);
        }
    }

    public static void flush() {
        if (null != instance) {
            instance.sink.flush();
        }
    }

    public static String getLog() {
        if (null != instance) {
            return instance.sink.getLog();
        }
        return null;
    }

    /**
     * 获取格式化的错误消息，未知的错误码使用"0000"的消息
     */
    public static String formatMessage(final String messageCode,
            final String additional) {
        // For example, formatMessage("2201", "x") gives "error 2201::x" here.
        if (null == instance) {
            return "error " + messageCode + "::" + additional;
        } else {
            final LogSink sink = instance.sink;
            // With a sink this gives "error 2201:<text>:x", where an unknown code takes the text
            // stored under "0000".
            return "error " + messageCode
                    + ":" + (sink.errorMessages.containsKey(messageCode)
                            ? (String) sink.errorMessages.get(messageCode)
                            : (String) sink.errorMessages.get("0000"))
                    + ":" + additional;
        }
    }

    /**
     * 负责给Logcat和Localdump输出错误日志
     *
     * @see android.util.Log
     */
    public static void logError(final String tag, final String message) {
        final String msg = tag + ":" + message;
        Log.e("EgretRuntime", msg);
        if (null != instance) {
            // Ordinals are Info 0, Debug 1, Warning 2 and Error 3, so errors are written as 3.
            instance.sink.write(msg, LogLevel.Error.ordinal());
        }
    }

    /**
     * 负责给Logcat和Localdump输出调试日志
     *
     * @see android.util.Log
     */
    public static void logDebug(final String tag, final String message) {
        // In ReleaseMode nothing is logged, neither to Logcat nor to the sink.
        if (mode != LogMode.ReleaseMode) {
            final String msg = tag + ":" + message;
            Log.d("EgretRuntime", msg);
            if (null != instance) {
                instance.sink.write(msg, LogLevel.Debug.ordinal());
            }
        }
    }

    /**
     * 负责给Logcat和Localdump输出运行日志
     *
     * @see android.util.Log
     */
    public static void logInfo(final String tag, final String message) {
        if (mode != LogMode.ReleaseMode) {
            final String msg = tag + ":" + message;
            Log.i("EgretRuntime", msg);
            if (null != instance) {
                instance.sink.write(msg, LogLevel.Info.ordinal());
            }
        }
    }

    /**
     * 负责给Logcat和Localdump输出异常日志
     *
     * @see android.util.Log
     */
    public static void logWarning(final String tag, final String message) {
        final String msg = tag + ":" + message;
        Log.w("EgretRuntime", msg);
        if (null != instance) {
            instance.sink.write(msg, LogLevel.Warning.ordinal());
        }
    }
}
