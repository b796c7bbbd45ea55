/*
 * Holds the DownloadTasks registered under one key in DownloadRegistry.
 */
package unnamed;

import java.util.ArrayList;

public final class DownloadTaskList
{
  public ArrayList tasks = new ArrayList();
}
