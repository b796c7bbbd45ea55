package unnamed;

/**
 * Polls the queue every 100 ms until stopped, then cancels what is left.
 */
final class HttpWorker
  implements Runnable
{
  private HttpRequestManager manager;

  HttpWorker(HttpRequestManager paramHttpRequestManager)
  {
    this.manager = paramHttpRequestManager;
  }

  @Override
  public final void run()
  {
    while (!this.manager.stopped)
    {
      HttpRequestManager.dispatchPending(this.manager);
      try
      {
        Thread.sleep(100L);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
    this.manager.cancelAll();
  }
}
