package enginestub;

import org.egret.egretframeworknative.egretjni.PluginHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native engine's plugin side: records each call. */
@Implements(PluginHelper.class)
public class ShadowPluginHelper {
  @Implementation
  protected static void nativeRecivePluginInfo(String info) {
    NativeEngine.record("nativeRecivePluginInfo", info);
  }
}
