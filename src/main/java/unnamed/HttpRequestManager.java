package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Queues HTTP requests and a worker thread starts them, capped at 8 active.
 */
public final class HttpRequestManager
{
  int activeCount;
  volatile boolean stopped = false;
  static HttpRequestManager instance;
  private Thread workerThread;
  ArrayList pendingRequests;

  /**
   * Frees one active slot when a request ends; returns false if none were taken.
   */
  public final boolean releaseSlot()
  {
    synchronized (this)
    {
      boolean bool;
      if (this.activeCount > 0)
      {
        this.activeCount = (-1 + this.activeCount);
        bool = true;
      }
      else
      {
        bool = false;
      }
      return bool;
    }
  }

  private HttpRequestManager()
  {
    this.pendingRequests = new ArrayList();
    this.workerThread = new Thread(new HttpWorker(this));
    this.workerThread.start();
  }

  static void dispatchPending(HttpRequestManager paramHttpRequestManager)
  {
    synchronized (paramHttpRequestManager)
    {
      while ((!paramHttpRequestManager.stopped) && (!paramHttpRequestManager.pendingRequests.isEmpty()))
      {
        // at most 8 requests run at the same time
        boolean bool;
        if (paramHttpRequestManager.activeCount == 8)
        {
          bool = false;
        }
        else
        {
          paramHttpRequestManager.activeCount++;
          bool = true;
        }
        if (!bool)
          break;
        // The request is taken from the front, so order is first in, first out.
        HttpRequest localHttpRequest1 = null;
        if (paramHttpRequestManager.pendingRequests != null)
        {
          boolean bool2 = paramHttpRequestManager.pendingRequests.isEmpty();
          localHttpRequest1 = null;
          if (!bool2)
          {
            localHttpRequest1 = (HttpRequest)paramHttpRequestManager.pendingRequests.get(0);
            paramHttpRequestManager.pendingRequests.remove(localHttpRequest1);
          }
        }
        // A cancelled or listenerless request, or one with no executor to run it, frees its slot.
        if (localHttpRequest1.cancelled)
        {
          localHttpRequest1.state = 4;
          paramHttpRequestManager.releaseSlot();
        }
        else if (localHttpRequest1.listener == null)
        {
          EgretLog.logInfo("JAVA_HttpWrapper", " httplistener can't be null ");
          localHttpRequest1.state = 3;
          paramHttpRequestManager.releaseSlot();
        }
        else
        {
          TaskExecutor localTaskExecutor = (TaskExecutor)EgretLog.get("executor");
          if (localTaskExecutor != null)
            localTaskExecutor.execute(new HttpRequestTask(localHttpRequest1));
          else
            paramHttpRequestManager.releaseSlot();
        }
        int i = localHttpRequest1.state;
      }
    }
  }

  /**
   * Replaces any current instance. The old worker stops at its next loop.
   */
  public static HttpRequestManager create()
  {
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
        // The registry is dropped as well, so getInstance creates a new empty one.
        DownloadRegistry.instance = null;
        instance.stopped = true;
      }
    instance = null;
  }

  public final void cancelAll()
  {
    synchronized (this)
    {
      Iterator localIterator = this.pendingRequests.iterator();
      while (localIterator.hasNext())
      {
        HttpRequest localHttpRequest = (HttpRequest)localIterator.next();
        localHttpRequest.cancelled = true;
        if (localHttpRequest.listener != null)
          localHttpRequest.listener.cancelled = true;
      }
      this.pendingRequests.clear();
    }
  }

  public static void enqueue(String paramString1, String paramString2, String paramString3, HttpListener paramHttpListener, String paramString4)
  {
    // Requests are ignored when the manager does not exist or is stopped.
    if ((instance != null) && (!instance.stopped))
    {
      HttpRequestManager localHttpRequestManager = instance;
      synchronized (localHttpRequestManager)
      {
        EgretLog.logDebug("HttpRequestManager", "url:" + paramString1 + " data:" + paramString2 + " method:" + paramString3);
        HttpRequest localHttpRequest = new HttpRequest(localHttpRequestManager, paramString1, paramString2, paramString3, paramHttpListener, paramString4);
        localHttpRequestManager.pendingRequests.add(localHttpRequest);
      }
    }
  }
}
