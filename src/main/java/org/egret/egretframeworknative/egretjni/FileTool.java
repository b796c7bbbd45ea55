package org.egret.egretframeworknative.egretjni;

import android.content.res.AssetManager;

/**
 * Holds the asset manager that the runtime hands over at set-up.
 */
public class FileTool {
  private static AssetManager assetManager;

  public static void setAssetManager(AssetManager manager) {
    assetManager = manager;
  }

  /**
   * Null until the runtime sets it; a later set replaces it.
   */
  public static AssetManager getAssetManager() {
    return assetManager;
  }
}
