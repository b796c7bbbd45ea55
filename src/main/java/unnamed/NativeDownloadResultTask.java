package unnamed;

import org.egret.egretframeworknative.egretjni.net.DownloadHelper;

/**
 * Sends the final download result to native code on the GL thread.
 */
final class NativeDownloadResultTask
  implements Runnable
{
  private final boolean success;
  private DownloadTask task;

  NativeDownloadResultTask(DownloadTask paramDownloadTask, boolean paramBoolean)
  {
    this.task = paramDownloadTask;
    this.success = paramBoolean;
  }

  @Override
  public final void run()
  {
    DownloadHelper.nativeDownloadResult(this.task.requestId, this.success);
  }
}
