package org.egret.example;

import java.io.File;

import enginestub.NativeEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches ExampleActivity as Android would, waits until the engine is told to run the game, and
 * prints what the engine's stand-in recorded and the files in the game root.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

  @Test
  public void run() throws Exception {
    // setup() runs create, start and resume, so the runtime is built and its view is shown.
    ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
    // The zip is deployed on the executor, so the root is listed only once the engine was told to
    // run.
    System.out.println("game started: " + NativeEngine.await("nativeRunGame"));
    File root = new File(controller.get().getFilesDir(), "game");
    for (String name : root.list()) {
      System.out.println("game root: " + new File(root, name));
    }
    // destroy reaches game_engine_onStop, which queues the stop on the GL thread; hence the wait
    // below.
    controller.pause().resume().pause().stop().destroy();
    NativeEngine.await("nativeStopGame");
    for (String call : NativeEngine.calls) {
      System.out.println("engine: " + call);
    }
  }
}
