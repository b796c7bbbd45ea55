package org.egret.egretframeworknative.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * The options that the app sets, keyed egret.runtime.&lt;name&gt;.
 */
public class GameOptions {
  public static final String GAME_ROOT = "egret.runtime.gameRoot";
  /** An asset name, or an absolute path. */
  public static final String GAME_ZIP = "egret.runtime.gameZip";
  public static final String LOADER_URL = "egret.runtime.loaderUrl";
  public static final String ZIP_PASSWORD = "egret.runtime.zipPassword";
  public static final String SERVER_URL = "egret.runtime.egretServerUrl";

  private static final GameOptions instance = new GameOptions();
  private final HashMap<String, Object> options = new HashMap<>();

  public static GameOptions getInstance() {
    return instance;
  }

  /**
   * Replaces the options with the given ones.
   */
  public synchronized void setOptions(Map<String, Object> newOptions) {
    // Cleared first, so keys missing from the new map are gone rather than kept. Both methods lock
    // the instance, so a read never sees a half-replaced map.
    options.clear();
    options.putAll(newOptions);
  }

  /**
   * Returns null when the option is absent.
   */
  public synchronized String getStringOption(String key) {
    Object value = options.get(key);
    // Any value is turned into its string form; an Integer 30 becomes "30".
    return value == null ? null : value.toString();
  }
}
