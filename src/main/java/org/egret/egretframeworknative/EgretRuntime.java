/*
 * Builds the runtime from the GameOptions singleton. The constructor puts an executor and a
 * statistics object into EgretLog, sets up assets, HTTP and audio, layers the edit field and GL
 * view in a FrameLayout, starts the modules and a data reporter, and then loads the game. Loading
 * downloads by loader URL, deploys a local zip on the executor, or runs at once, and running is
 * always queued to the GL thread. Pause, resume and stop forward to the view and to every module.
 */
package org.egret.egretframeworknative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import org.egret.egretframeworknative.egretjni.EGTAudioEngine;
import org.egret.egretframeworknative.egretjni.EGTEditText;
import org.egret.egretframeworknative.egretjni.FileTool;
import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.GameOptions;
import org.egret.egretframeworknative.gamesourcetool.EgretGameUnZip;
import org.egret.egretframeworknative.gamesourcetool.EgretGameZipManager;

import unnamed.EgretLog;
import unnamed.GameStartListener;
import unnamed.HttpRequestManager;
import unnamed.LifecycleCallback;
import unnamed.ModuleManager;
import unnamed.ReleaseAudioTask;
import unnamed.RuntimeDataReporter;
import unnamed.StatisticsData;
import unnamed.StopRendererTask;
import unnamed.TaskExecutor;

/**
 * Sets the runtime up, loads the game into the game root and starts it, and carries the app's
 * lifecycle to the view, the engine and the plugins.
 */
public class EgretRuntime {
  private static final String TAG = "EgretRuntime";
  private static final String VERSION = "1.0.0";

  /** The password of an encrypted game zip. */
  public String zipPassword;
  private final Context context;
  private final String gameRoot;
  private final GL2JNIView view;
  private final FrameLayout layout;
  public final ModuleManager moduleManager;

  public EgretRuntime(Context context, EgretGameEngine engine) {
    this.context = context;
    GameOptions options = GameOptions.getInstance();
    this.zipPassword = options.getStringOption(GameOptions.ZIP_PASSWORD);
    this.gameRoot = options.getStringOption(GameOptions.GAME_ROOT);

    EgretLog.init();
    TaskExecutor executor = new TaskExecutor();
    // EGTZipUtil looks the executor up by this same key and skips the unzip when it finds none, so
    // both names must match.
    EgretLog.put("executor", executor);
    EgretLog.put("data", new StatisticsData());
    FileTool.setAssetManager(context.getAssets());
    HttpRequestManager.create();
    EGTAudioEngine.init(context);

    EGTEditText editText = new EGTEditText(context);
    // The view sets GL2JNIView.instance, which the engine's static keyboard and external-interface
    // calls go through.
    view = new GL2JNIView(context, this, editText);
    layout = new FrameLayout(context);
    layout.addView(editText);
    layout.addView(view);

    moduleManager = new ModuleManager(context, engine);
    moduleManager.initAll();
    executor.execute(new RuntimeDataReporter(this));
    // Loading comes last because its run-now path calls runGame, which queues on the view built
    // above.
    loadGame(options, executor);
  }

  private void loadGame(GameOptions options, TaskExecutor executor) {
    new File(gameRoot).mkdirs();
    String loaderUrl = options.getStringOption(GameOptions.LOADER_URL);
    final String gameZip = options.getStringOption(GameOptions.GAME_ZIP);
    // A loader URL wins over a game zip: with both set only the download runs, and with neither
    // the game runs from the game root.
    if (loaderUrl != null) {
      EgretGameZipManager.setGameStartListener(new GameStartListener() {
        @Override
        public void onProgress(String name, int count, int total) {
        }

        @Override
        public void onUnZipStep(String name, String count) {
        }

        @Override
        public void onIOError() {
          EgretLog.logError(TAG, "the game zip could not be loaded");
        }

        @Override
        public void onSuccess() {
          runGame();
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onGameStart() {
        }
      });
      EgretGameZipManager.doDownloadGameZip(gameRoot, loaderUrl);
    } else if (gameZip != null) {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            EgretGameUnZip.deployLocalZip(gameZip, gameRoot);
          } catch (CloneNotSupportedException e) {
            EgretLog.logError(TAG, e.toString());
          }
        }
      });
    } else {
      runGame();
    }
  }

  /**
   * Tells the engine, on the GL thread, to run the game in the game root.
   */
  public void runGame() {
    // nativeRunGame has to run on the GL thread, so it is queued on the view instead of being
    // called here.
    view.queueEvent(new Runnable() {
      @Override
      public void run() {
        MyRenderer.nativeRunGame(gameRoot);
      }
    });
  }

  public void onUnzipComplete() {
    runGame();
  }

  public static Context getContext(EgretRuntime runtime) {
    return runtime.context;
  }

  public static String getRuntimeVersion() {
    return VERSION;
  }

  public View getView() {
    return layout;
  }

  public void onPause() {
    view.onPause();
    // Every module must implement LifecycleCallback, as each is cast; pause maps to onStop and
    // resume maps to onStart.
    for (Object plugin : moduleManager.modules.values()) {
      ((LifecycleCallback) plugin).onStop();
    }
  }

  public void onResume() {
    view.onResume();
    for (Object plugin : moduleManager.modules.values()) {
      ((LifecycleCallback) plugin).onStart();
    }
  }

  public void onStop() {
    // Only the renderer stop is queued to the GL thread. Audio, modules, HTTP and the zip manager
    // are released at once on the caller's thread, and EgretLog is released last.
    view.queueEvent(new StopRendererTask(view));
    new ReleaseAudioTask().run();
    for (Object plugin : moduleManager.modules.values()) {
      ((LifecycleCallback) plugin).onDestroy();
    }
    HttpRequestManager.destroy();
    EgretGameZipManager.shoutDown();
    EgretLog.release();
  }
}
