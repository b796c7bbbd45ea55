package org.egret.egretframeworknative.egretjni;

/**
 * Holds only the native entry below and keeps no Java state.
 */
public class PluginHelper {

  /**
   * Hands one JSON string with a message's name and value to the engine.
   */
  public static native void nativeRecivePluginInfo(String info);
}
