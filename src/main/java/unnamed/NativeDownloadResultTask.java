/*
 * Runnable that DownloadTask queues onto the GL view's thread to report a download's completion
 * flag to native code under that task's request id.
 */
package unnamed;

import org.egret.egretframeworknative.egretjni.net.DownloadHelper;

final class NativeDownloadResultTask
  implements Runnable
{
  private final boolean success;
  private DownloadTask task;

  NativeDownloadResultTask(DownloadTask task, boolean success)
  {
    this.task = task;
    this.success = success;
  }

  @Override
  public final void run()
  {
    DownloadHelper.nativeDownloadResult(this.task.requestId, this.success);
  }
}
