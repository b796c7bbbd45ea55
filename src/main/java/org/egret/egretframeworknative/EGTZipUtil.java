package org.egret.egretframeworknative;

import java.io.File;

import unnamed.EgretLog;
import unnamed.TaskExecutor;
import unnamed.UnzipListener;
import unnamed.UnzipRunnable;
import unnamed.UnzipStepListener;
import unnamed.UnzipStepRunnable;
import unnamed.ZipExtractor;

/**
 * Unzips through ZipExtractor, reporting each entry and the end to its step listener.
 */
public class EGTZipUtil {
  public UnzipStepListener stepListener;

  /**
   * Runs on the calling thread; onResult comes once, after ZipExtractor.unzip returns, with its
   * result in both flags.
   */
  public void unzip(final String zipPath, String destPath) {
    boolean ok = new ZipExtractor().unzip(new File(zipPath), new File(destPath), new UnzipListener() {
      @Override
      public void onFinish() {
      }

      @Override
      public void onError(String message) {
      }

      @Override
      public void onProgress(String item, int n, int count) {
        // The listener is read for each entry, so one set or cleared during the unzip applies from
        // the next entry on.
        if (stepListener != null) {
          stepListener.onStep(zipPath, item);
        }
      }
    });
    if (stepListener != null) {
      stepListener.onResult(zipPath, ok, ok);
    }
  }

  /**
   * Unzips on the executor, reporting to the given listener.
   */
  public static void unzipAsync(String zipPath, String destDir, UnzipStepListener listener) {
    execute(new UnzipStepRunnable(listener, zipPath, destDir));
  }

  /**
   * The engine's entry: unzips on the executor, reporting to the engine.
   */
  public static void unzipAsync(String zipPath, String destDir) {
    execute(new UnzipRunnable(zipPath, destDir));
  }

  /**
   * With nothing registered under "executor", the task is dropped without running and without an
   * error.
   */
  private static void execute(Runnable task) {
    TaskExecutor executor = (TaskExecutor) EgretLog.get("executor");
    if (executor != null) {
      executor.execute(task);
    }
  }

  public static native void nativeNotifyUnzipStep(String zipPath, String entryName);

  public static native void nativeNotifyUnzipResult(String zipPath, boolean success, boolean finished);
}
