/*
 * Runs queued HTTP requests with at most eight in flight. enqueue adds requests under the
 * manager's lock. A worker thread started in the constructor calls dispatchPending every 100 ms to
 * hand requests to an executor, and releaseSlot gives a slot back. create replaces any previous
 * singleton. destroy cancels pending requests, clears the download registry and sets stopped,
 * which ends the worker loop and any body still streaming.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class HttpRequestManager
{
  /**
   * Requests handed out and not yet released; guarded by the manager's monitor.
   */
  int activeCount;
  /**
   * Volatile, so the worker and the reading threads see a stop without taking the lock.
   */
  volatile boolean stopped = false;
  static HttpRequestManager instance;
  private Thread workerThread;
  ArrayList pendingRequests;

  /**
   * Returns false without change when no slot is held, so extra calls cannot drive the count below
   * zero.
   */
  public final boolean releaseSlot()
  {
    synchronized (this)
    {
      if (this.activeCount > 0)
      {
        this.activeCount--;
        return true;
      }
      return false;
    }
  }

  private HttpRequestManager()
  {
    this.pendingRequests = new ArrayList();
    this.workerThread = new Thread(new HttpWorker(this));
    this.workerThread.start();
  }

  static void dispatchPending(HttpRequestManager manager)
  {
    synchronized (manager)
    {
      while ((!manager.stopped) && (!manager.pendingRequests.isEmpty()))
      {
        // at most 8 requests run at the same time
        if (manager.activeCount == 8)
          break;
        // The slot is taken before the request is examined, so each branch that does not run the
        // request gives it back.
        manager.activeCount++;
        HttpRequest request = null;
        if ((manager.pendingRequests != null) && (!manager.pendingRequests.isEmpty()))
        {
          request = (HttpRequest)manager.pendingRequests.get(0);
          manager.pendingRequests.remove(request);
        }
        // A cancelled or listenerless request, or one with no executor to run it, frees its slot.
        if (request.cancelled)
        {
          request.state = 4;
          manager.releaseSlot();
        }
        else if (request.listener == null)
        {
          EgretLog.logInfo("JAVA_HttpWrapper", " httplistener can't be null ");
          request.state = 3;
          manager.releaseSlot();
        }
        else
        {
          TaskExecutor executor = (TaskExecutor)EgretLog.get("executor");
          if (executor != null)
            executor.execute(new HttpRequestTask(request));
          else
            manager.releaseSlot();
        }
      }
    }
  }

  public static HttpRequestManager create()
  {
    // Destroying first stops the old worker loop before the new thread starts.
    if (instance != null)
      destroy();
    return instance = new HttpRequestManager();
  }

  public static void destroy()
  {
    if (instance != null)
      synchronized (instance)
      {
        instance.cancelAll();
        if (DownloadRegistry.instance != null)
          DownloadRegistry.instance.tasksByUrl.clear();
        DownloadRegistry.instance = null;
        // Set inside the lock, so a dispatchPending waiting on the monitor sees stopped as soon as
        // it enters.
        instance.stopped = true;
      }
    instance = null;
  }

  /**
   * Marks only requests still waiting in the queue; ones already handed to the executor are not
   * touched.
   */
  public final void cancelAll()
  {
    synchronized (this)
    {
      Iterator iterator = this.pendingRequests.iterator();
      while (iterator.hasNext())
      {
        HttpRequest request = (HttpRequest)iterator.next();
        request.cancelled = true;
        if (request.listener != null)
          request.listener.cancelled = true;
      }
      this.pendingRequests.clear();
    }
  }

  public static void enqueue(String url, String body, String method, HttpListener listener, String headersJson)
  {
    // With no manager, or after a stop, the request is dropped without notifying the listener.
    if ((instance != null) && (!instance.stopped))
    {
      HttpRequestManager manager = instance;
      synchronized (manager)
      {
        EgretLog.logDebug("HttpRequestManager", "url:" + url + " data:" + body + " method:" + method);
        HttpRequest request = new HttpRequest(manager, url, body, method, listener, headersJson);
        manager.pendingRequests.add(request);
      }
    }
  }
}
