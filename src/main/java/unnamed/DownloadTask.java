package unnamed;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.egret.egretframeworknative.EGTZipUtil;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.egretjni.net.DownloadHelper;

/**
 * One request for a URL key. Every task sharing the key is told of data, results and unzip
 * progress.
 */
public final class DownloadTask extends HttpListener implements UnzipStepListener
{
  private int receivedBytes = 0;
  public OutputStream output;
  public File outFile;
  public File tempFile;
  public String key;

  public DownloadTask(int paramInt, String paramString1, String paramString2)
  {
    this.key = paramString1;
    this.outFile = new File(paramString2);
    // Data is written to a timestamped temp file and renamed over outFile only on success.
    this.tempFile = new File(paramString2 + ".temp" + System.currentTimeMillis());
    this.requestId = paramInt;
  }

  @Override
  public final void onData(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    OutputStream localOutputStream = this.output;
    try
    {
      if (localOutputStream != null)
      {
        // The second argument is the byte count; data always starts at offset 0.
        this.output.write(paramArrayOfByte, 0, paramInt1);
        if (!this.cancelled)
        {
          ArrayList localArrayList = DownloadRegistry.getInstance().getTasks(this.key);
          if (localArrayList != null)
          {
            for (DownloadTask localDownloadTask : (ArrayList<DownloadTask>)localArrayList)
            {
              // Every task under the key has its count updated, even cancelled ones.
              localDownloadTask.receivedBytes = (paramInt1 + localDownloadTask.receivedBytes);
              if (localDownloadTask.cancelled)
                continue;
              DownloadHelper.nativeGettedData(localDownloadTask.requestId, paramArrayOfByte, 0, paramInt1);
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private void notifyResult(boolean paramBoolean, int paramInt)
  {
    DownloadHelper.nativeRequestResult(this.requestId, paramBoolean, paramInt);
  }

  private void notifyComplete(boolean paramBoolean)
  {
    if (GL2JNIView.instance != null)
      GL2JNIView.instance.queueEvent(new NativeDownloadResultTask(this, paramBoolean));
  }

  @Override
  public final void onFinished(boolean paramBoolean, int paramInt)
  {
    if (this.output != null)
    {
      try
      {
        this.output.flush();
        this.output.close();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    // On failure the temp file is deleted, all waiting tasks are told, and the key is dropped.
    if (!paramBoolean)
    {
      this.tempFile.delete();
      if (!this.cancelled)
      {
        ArrayList localArrayList2 = DownloadRegistry.getInstance().getTasks(this.key);
        if (localArrayList2 != null)
        {
          Iterator localIterator2 = localArrayList2.iterator();
          while (localIterator2.hasNext())
          {
            DownloadTask localDownloadTask2 = (DownloadTask)localIterator2.next();
            localDownloadTask2.notifyResult(false, paramInt);
            localDownloadTask2.notifyComplete(false);
          }
        }
        DownloadRegistry.getInstance().removeTasks(this.key);
      }
    }
    else
    {
      // The old file is deleted first because renameTo may fail onto an existing file.
      if ((this.outFile.exists()) && (this.outFile.isFile()) && (!this.outFile.delete()))
        EgretLog.logError("JAVA_DownloadHelper", " outFile.delete() error outFile = " + this.outFile);
      // Without the renamed file, every waiting task is told of failure.
      if (!this.tempFile.renameTo(this.outFile))
      {
        paramBoolean = false;
        EgretLog.logError("JAVA_DownloadHelper", "download rename error outFile = " + this.outFile + "; outFile.exist = " + this.outFile.exists() + ";outFile.isFile = " + this.outFile.isFile());
        EgretLog.logError("JAVA_DownloadHelper", "\t\t\t\t\t temp_outFile = " + this.tempFile + "; temp_outFile.exist = " + this.tempFile.exists() + ";temp_outFile.isFile = " + this.tempFile.isFile());
      }
      EgretLog.logDebug("JAVA_DownloadHelper", this.outFile + " : isExists = " + this.outFile.exists());
      if (!this.cancelled)
      {
        ArrayList localArrayList1 = DownloadRegistry.getInstance().getTasks(this.key);
        if (localArrayList1 != null)
        {
          Iterator localIterator1 = localArrayList1.iterator();
          while (localIterator1.hasNext())
          {
            DownloadTask localDownloadTask1 = (DownloadTask)localIterator1.next();
            localDownloadTask1.notifyResult(paramBoolean, paramInt);
          }
        }
      }
      String str1 = this.outFile.getName();
      int i = str1.lastIndexOf(".zip");
      boolean bool = false;
      // Only names ending exactly in ".zip" are unpacked; then completion comes from onResult.
      if ((i != -1) && (i == -4 + str1.length()))
        bool = true;
      if (bool)
      {
        String str2 = this.outFile.getParent();
        EGTZipUtil.unzipAsync(this.outFile.getAbsolutePath(), str2, this);
      }
      else if (!this.cancelled)
      {
        ArrayList localArrayList3 = DownloadRegistry.getInstance().getTasks(this.key);
        if (localArrayList3 != null)
        {
          Iterator localIterator3 = localArrayList3.iterator();
          while (localIterator3.hasNext())
          {
            DownloadTask localDownloadTask3 = (DownloadTask)localIterator3.next();
            localDownloadTask3.notifyComplete(paramBoolean);
          }
        }
        DownloadRegistry.getInstance().removeTasks(this.key);
      }
    }
  }

  /**
   * Passes unzip progress to every task under the key.
   */
  @Override
  public final void onStep(String paramString1, String paramString2)
  {
    if (this.cancelled)
      return;
    ArrayList localArrayList = DownloadRegistry.getInstance().getTasks(this.key);
    if (localArrayList == null)
      return;
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      DownloadTask localDownloadTask = (DownloadTask)localIterator.next();
      DownloadHelper.nativeUnzipStep(localDownloadTask.requestId, paramString1, paramString2);
    }
  }

  @Override
  public final void onResult(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (!this.cancelled)
    {
      ArrayList localArrayList2 = DownloadRegistry.getInstance().getTasks(this.key);
      if (localArrayList2 != null)
      {
        Iterator localIterator2 = localArrayList2.iterator();
        while (localIterator2.hasNext())
        {
          DownloadTask localDownloadTask2 = (DownloadTask)localIterator2.next();
          DownloadHelper.nativeUnzipResult(localDownloadTask2.requestId, paramString, paramBoolean1, paramBoolean2);
        }
      }
    }
    if (!this.cancelled)
    {
      ArrayList localArrayList1 = DownloadRegistry.getInstance().getTasks(this.key);
      if (localArrayList1 != null)
      {
        Iterator localIterator1 = localArrayList1.iterator();
        while (localIterator1.hasNext())
        {
          DownloadTask localDownloadTask1 = (DownloadTask)localIterator1.next();
          localDownloadTask1.notifyComplete(paramBoolean2);
        }
      }
      DownloadRegistry.getInstance().removeTasks(this.key);
    }
  }
}
