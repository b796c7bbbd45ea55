/*
 * Receives the body of one HTTP download and writes it to a timestamped temp file. Several
 * DownloadTasks can be registered under the same key in DownloadRegistry, so each chunk, the
 * result and the completion go out to every task in that key's list. On success the temp file
 * replaces the target file. A target ending in .zip is then unpacked asynchronously with this task
 * as the unzip listener, and completion is reported only when unzipping ends. After completion has
 * been reported, the key is removed from the registry.
 */
package unnamed;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.egret.egretframeworknative.EGTZipUtil;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.egretjni.net.DownloadHelper;

public final class DownloadTask extends HttpListener implements UnzipStepListener
{
  /**
   * Running byte total. Whichever task receives the data adds to it on every task in the key's
   * list, cancelled ones included.
   */
  private int receivedBytes = 0;
  /**
   * Not opened here; while it is null, onData drops the chunk and onFinished skips closing.
   */
  public OutputStream output;
  public File outFile;
  public File tempFile;
  public String key;

  public DownloadTask(int requestId, String key, String path)
  {
    this.key = key;
    this.outFile = new File(path);
    // The millisecond suffix gives each attempt its own temp file, so the target is replaced only
    // after a download has fully succeeded.
    this.tempFile = new File(path + ".temp" + System.currentTimeMillis());
    this.requestId = requestId;
  }

  @Override
  public final void onData(byte[] data, int count, int contentLength)
  {
    try
    {
      if (this.output != null)
      {
        this.output.write(data, 0, count);
        // Bytes are still written after cancellation; only forwarding to native code stops.
        if (!this.cancelled)
        {
          ArrayList tasks = DownloadRegistry.getInstance().getTasks(this.key);
          if (tasks != null)
          {
            for (DownloadTask task : (ArrayList<DownloadTask>)tasks)
            {
              // Example: two tasks share the key and a 1024-byte chunk arrives. Each task's
              // receivedBytes grows by 1024, and each uncancelled one gets the chunk under its own
              // requestId.
              task.receivedBytes = (count + task.receivedBytes);
              if (task.cancelled)
                continue;
              DownloadHelper.nativeGettedData(task.requestId, data, 0, count);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void notifyResult(boolean success, int responseCode)
  {
    // Reported synchronously on the calling thread, unlike notifyComplete.
    DownloadHelper.nativeRequestResult(this.requestId, success, responseCode);
  }

  private void notifyComplete(boolean success)
  {
    // Completion runs on the GL view's thread via queueEvent; with no view instance it is dropped.
    if (GL2JNIView.instance != null)
      GL2JNIView.instance.queueEvent(new NativeDownloadResultTask(this, success));
  }

  @Override
  public final void onFinished(boolean success, int responseCode)
  {
    // Flushing and closing before the rename makes the temp file hold every byte written.
    if (this.output != null)
    {
      try
      {
        this.output.flush();
        this.output.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (!success)
    {
      // A failed download leaves any existing target file untouched and discards the partial temp
      // file.
      this.tempFile.delete();
      if (!this.cancelled)
      {
        ArrayList tasks = DownloadRegistry.getInstance().getTasks(this.key);
        if (tasks != null)
        {
          Iterator iterator = tasks.iterator();
          while (iterator.hasNext())
          {
            DownloadTask task = (DownloadTask)iterator.next();
            task.notifyResult(false, responseCode);
            task.notifyComplete(false);
          }
        }
        DownloadRegistry.getInstance().removeTasks(this.key);
      }
    }
    else
    {
      // The old target is deleted first because File.renameTo may not overwrite an existing file.
      // A failed delete is only logged, and the rename still runs.
      if ((this.outFile.exists()) && (this.outFile.isFile()) && (!this.outFile.delete()))
        EgretLog.logError("JAVA_DownloadHelper", " outFile.delete() error outFile = " + this.outFile);
      // Without the renamed file, every waiting task is told of failure.
      if (!this.tempFile.renameTo(this.outFile))
      {
        success = false;
        EgretLog.logError("JAVA_DownloadHelper", "download rename error outFile = " + this.outFile + "; outFile.exist = " + this.outFile.exists() + ";outFile.isFile = " + this.outFile.isFile());
        EgretLog.logError("JAVA_DownloadHelper", "\t\t\t\t\t temp_outFile = " + this.tempFile + "; temp_outFile.exist = " + this.tempFile.exists() + ";temp_outFile.isFile = " + this.tempFile.isFile());
      }
      EgretLog.logDebug("JAVA_DownloadHelper", this.outFile + " : isExists = " + this.outFile.exists());
      // The result is sent before any unzipping, so native code learns the download outcome even
      // for archives.
      if (!this.cancelled)
      {
        ArrayList tasks = DownloadRegistry.getInstance().getTasks(this.key);
        if (tasks != null)
        {
          Iterator iterator = tasks.iterator();
          while (iterator.hasNext())
          {
            DownloadTask task = (DownloadTask)iterator.next();
            task.notifyResult(success, responseCode);
          }
        }
      }
      String name = this.outFile.getName();
      int index = name.lastIndexOf(".zip");
      boolean isZip = false;
      // A name counts as an archive only when .zip is its last four characters. For a.zip the
      // index is 1, which equals 5 - 4; for a.zip.bak the index is 1 but length minus four is 5.
      // The match is case-sensitive.
      if ((index != -1) && (index == name.length() - 4))
        isZip = true;
      if (isZip)
      {
        // The registry entry is kept here; onResult reports completion and removes it after
        // unzipping.
        EGTZipUtil.unzipAsync(this.outFile.getAbsolutePath(), this.outFile.getParent(), this);
      }
      else if (!this.cancelled)
      {
        ArrayList tasks = DownloadRegistry.getInstance().getTasks(this.key);
        if (tasks != null)
        {
          Iterator iterator = tasks.iterator();
          while (iterator.hasNext())
          {
            DownloadTask task = (DownloadTask)iterator.next();
            task.notifyComplete(success);
          }
        }
        DownloadRegistry.getInstance().removeTasks(this.key);
      }
    }
  }

  @Override
  public final void onStep(String zipPath, String entryName)
  {
    // Each extracted entry is relayed to every task under the key, unless this task was cancelled.
    if (this.cancelled)
      return;
    ArrayList tasks = DownloadRegistry.getInstance().getTasks(this.key);
    if (tasks == null)
      return;
    Iterator iterator = tasks.iterator();
    while (iterator.hasNext())
    {
      DownloadTask task = (DownloadTask)iterator.next();
      DownloadHelper.nativeUnzipStep(task.requestId, zipPath, entryName);
    }
  }

  @Override
  public final void onResult(String zipPath, boolean success, boolean finished)
  {
    if (!this.cancelled)
    {
      ArrayList tasks = DownloadRegistry.getInstance().getTasks(this.key);
      if (tasks != null)
      {
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext())
        {
          DownloadTask task = (DownloadTask)iterator.next();
          DownloadHelper.nativeUnzipResult(task.requestId, zipPath, success, finished);
        }
      }
    }
    // Completion carries the unzip finished flag rather than the download result, and the key is
    // dropped afterwards.
    if (!this.cancelled)
    {
      ArrayList tasks = DownloadRegistry.getInstance().getTasks(this.key);
      if (tasks != null)
      {
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext())
        {
          DownloadTask task = (DownloadTask)iterator.next();
          task.notifyComplete(finished);
        }
      }
      DownloadRegistry.getInstance().removeTasks(this.key);
    }
  }
}
