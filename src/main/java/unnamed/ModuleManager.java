/*
 * Registers two named plugins built against the game engine; initAll then attaches each one to the
 * context.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.egret.egretframeworknative.engine.EgretGameEngine;

public final class ModuleManager
{
  private Context context;
  public HashMap modules = new HashMap();

  public ModuleManager(Context ctx , EgretGameEngine engine )
  {
    this.context = ctx;
    this.modules.put("SystemIdle", new WakeLockPlugin());
    this.modules.put("EgretWebView", new EgretWebViewPlugin(engine));
  }

  public final void initAll()
  {
    // Iteration follows HashMap order, so the attach order is unspecified; every value must
    // implement LifecycleCallback.
    for (Iterator iterator = this.modules.keySet().iterator(); iterator.hasNext(); ) {
      Object name = iterator.next();
      ((LifecycleCallback)this.modules.get(name)).onAttach(this.context);
    }
  }
}
