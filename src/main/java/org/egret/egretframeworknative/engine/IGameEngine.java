package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * What a game's app calls to set up, show and drive the runtime.
 */
public interface IGameEngine {
  /**
   * Call order: set options, init, get the view, then the lifecycle methods.
   */
  void game_engine_set_options(Map<String, Object> options);

  void game_engine_init(Context context);

  View game_engine_get_view();

  void game_engine_onPause();

  void game_engine_onResume();

  void game_engine_onStop();

  IGameExternalInterface game_engine_get_externalInterface();
}
