/*
 * Implements IGameEngine by storing options in the GameOptions singleton and handing everything
 * else to one EgretRuntime built in game_engine_init. Options are read during that build, so they
 * must be set first, and the view and lifecycle calls need init to have run.
 */
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;

import java.util.Map;

import org.egret.egretframeworknative.EgretRuntime;

/**
 * The runtime as a game's app sees it.
 */
public class EgretGameEngine implements IGameEngine {
  /**
   * Built with the engine, so callbacks can be added before init.
   */
  private final GameExternalInterface externalInterface = new GameExternalInterface();
  private EgretRuntime runtime;

  @Override
  public void game_engine_set_options(Map<String, Object> options) {
    GameOptions.getInstance().setOptions(options);
  }

  @Override
  public void game_engine_init(Context context) {
    runtime = new EgretRuntime(context, this);
  }

  @Override
  public View game_engine_get_view() {
    return runtime.getView();
  }

  @Override
  public void game_engine_onPause() {
    runtime.onPause();
  }

  @Override
  public void game_engine_onResume() {
    runtime.onResume();
  }

  @Override
  public void game_engine_onStop() {
    runtime.onStop();
  }

  @Override
  public IGameExternalInterface game_engine_get_externalInterface() {
    return externalInterface;
  }
}
