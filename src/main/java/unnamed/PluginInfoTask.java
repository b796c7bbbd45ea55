/*
 * Runnable that hands a plugin information string to native code on whichever thread runs it.
 */
package unnamed;

import org.egret.egretframeworknative.egretjni.PluginHelper;

public final class PluginInfoTask
  implements Runnable
{
  private final String info;

  public PluginInfoTask(String info)
  {
    this.info = info;
  }

  @Override
  public final void run()
  {
    PluginHelper.nativeRecivePluginInfo(this.info);
  }
}
