/*
 * Polling loop for one HttpRequestManager: dispatches pending requests every 100 ms until stopped
 * is set, then cancels whatever is still queued.
 */
package unnamed;

final class HttpWorker
  implements Runnable
{
  private HttpRequestManager manager;

  HttpWorker(HttpRequestManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    while (!this.manager.stopped)
    {
      HttpRequestManager.dispatchPending(this.manager);
      try
      {
        // An interrupt is only logged, and the loop keeps polling.
        Thread.sleep(100L);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    this.manager.cancelAll();
  }
}
