/*
 * Starts file downloads on behalf of native code and declares the native callbacks that report
 * download, unzip and request results. download first builds a task with createListener, which
 * returns one only when the output file's parent directory exists or can be created. Tasks are
 * grouped by the task key in the shared DownloadRegistry map. The first task for a key opens a
 * stream on its temp file and enqueues a GET with HttpRequestManager, while later tasks for that
 * key only join its list.
 */
package org.egret.egretframeworknative.egretjni.net;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.DownloadRegistry;
import unnamed.DownloadTask;
import unnamed.DownloadTaskList;
import unnamed.EgretLog;
import unnamed.HttpRequestManager;

public class DownloadHelper {
  private static final String LOG_TAG = "JAVA_DownloadHelper";

  /**
   * Returns null when the parent directory is missing and mkdirs fails, or when the parent exists
   * but is not a directory.
   */
  public static DownloadTask createListener(int index, String url, String outfile) {
    DownloadTask dt = null;
    File of = new File(outfile);
    File pf = of.getParentFile();
    if (!pf.exists() && !pf.mkdirs()) {
      EgretLog.logError(LOG_TAG, "cant create dirs for file = " + outfile);
    } else if (pf.exists() && pf.isDirectory()) {
      dt = new DownloadTask(index, url, outfile);
    }
    return dt;
  }

  public static void download(int index, String url, String outfile) {
    DownloadTask dt = createListener(index, url, outfile);
    if (dt == null) {
      return;
    }
    boolean canStartDownload = true;
    DownloadRegistry reg = DownloadRegistry.getInstance();
    DownloadTaskList lst;
    // Only the first task for a key starts the transfer; later ones join its list.
    if (reg.tasksByUrl.containsKey(dt.key)) {
      lst = (DownloadTaskList) reg.tasksByUrl.get(dt.key);
      canStartDownload = false;
    } else {
      lst = new DownloadTaskList();
      reg.tasksByUrl.put(dt.key, lst);
    }
    // The task is added in both branches, so the list holds every task registered for that key,
    // not just the one that started the transfer.
    lst.tasks.add(dt);
    if (canStartDownload) {
      if (dt != null) {
        // A leftover temp file is deleted before a new stream is opened on it.
        if (dt.tempFile.exists() && dt.tempFile.isFile()) {
          dt.tempFile.delete();
        }
        File pf = dt.outFile.getParentFile();
        if (!pf.exists() || !pf.isDirectory()) {
          pf.mkdirs();
        }
        try {
          dt.output = new FileOutputStream(dt.tempFile);
        } catch (Exception e) {
          if (dt.output != null) {
            try {
              dt.output.flush();
              dt.output.close();
            } catch (Exception ef) {
            }
          }
          // If opening the stream fails, output is left null and the request below is still
          // enqueued.
          dt.output = null;
          e.printStackTrace();
        }
        HttpRequestManager.enqueue(url, "", "GET", dt, "");
      }
    } else {
      EgretLog.logDebug(LOG_TAG, "download repeat url = " + url);
    }
  }

  public static native void nativeDownloadResult(int index, boolean success);

  public static native void nativeGettedData(int index, byte[] gettedBytes, int offset, int numValidBytes);

  public static native void nativeUnzipResult(int index, String outfile, boolean success, boolean mustFinish);

  public static native void nativeUnzipStep(int index, String outfile, String entryName);

  public static native void nativeRequestResult(int tag, boolean success, int responseCode);
}
