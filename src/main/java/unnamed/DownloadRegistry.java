/*
 * Lazily created, process-wide map from a key to a DownloadTaskList. getTasks returns that list's
 * tasks, or null when the key is absent, and removeTasks drops the whole entry once completion has
 * been reported.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadRegistry
{
  static DownloadRegistry instance;
  public HashMap tasksByUrl;

  private DownloadRegistry()
  {
    this.tasksByUrl = new HashMap();
  }

  public static DownloadRegistry getInstance()
  {
    if (instance == null)
      instance = new DownloadRegistry();
    return instance;
  }

  /**
   * Each value is cast to DownloadTaskList, so every value stored in tasksByUrl must be one.
   */
  public final ArrayList getTasks(String key)
  {
    DownloadTaskList list;
    if (this.tasksByUrl.containsKey(key))
      list = (DownloadTaskList)this.tasksByUrl.get(key);
    else
      list = null;
    return list != null ? list.tasks : null;
  }

  public final void removeTasks(String key)
  {
    this.tasksByUrl.remove(key);
  }
}
