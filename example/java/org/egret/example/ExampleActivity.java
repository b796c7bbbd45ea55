/*
 * Hosts the runtime in an Android activity: onCreate fills an option map, gives it to a new
 * engine, initialises the engine and shows its view, and pause, resume and destroy each forward to
 * the engine.
 */
package org.egret.example;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.GameOptions;

/**
 * The host app's part: sets the options, starts the runtime and shows its view.
 */
public class ExampleActivity extends Activity {
  EgretGameEngine engine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HashMap<String, Object> options = new HashMap<>();
    options.put(GameOptions.GAME_ROOT, new File(getFilesDir(), "game").getAbsolutePath());
    options.put(GameOptions.GAME_ZIP, "game.zip");
    // No statistics are sent from the example.
    options.put(GameOptions.SERVER_URL, "");
    engine = new EgretGameEngine();
    // Options go in before init, because the runtime reads them while it is being built.
    engine.game_engine_set_options(options);
    engine.game_engine_init(this);
    setContentView(engine.game_engine_get_view());
  }

  @Override
  protected void onPause() {
    super.onPause();
    engine.game_engine_onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    engine.game_engine_onResume();
  }

  @Override
  protected void onDestroy() {
    // The engine is stopped before the activity's own teardown.
    engine.game_engine_onStop();
    super.onDestroy();
  }
}
