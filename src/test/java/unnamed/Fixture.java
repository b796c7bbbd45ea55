/*
 * Starts the runtime as an app does: a Robolectric activity, the game root under its files
 * directory, an empty server URL, caller pairs that override those, and then the engine's option,
 * init and view calls in order. stop undoes it and waits on NativeEngine's recorded calls, while
 * onGlThread runs code on the GL thread and drains the main looper. The rest serve local HTTP and
 * build or read zips and files.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import enginestub.NativeEngine;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.GameOptions;
import org.robolectric.Robolectric;

/** Starts the runtime as an app does, and makes the servers and zips that the tests use. */
final class Fixture {
  static Activity activity;
  static EgretGameEngine engine;

  /** Options as key, value pairs; the game root and an empty statistics URL are set first. */
  static EgretGameEngine start(Object... options) {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    HashMap<String, Object> map = new HashMap<>();
    map.put(GameOptions.GAME_ROOT, root().getAbsolutePath());
    map.put(GameOptions.SERVER_URL, "");
    // Arguments must alternate key and value; for example, start(GameOptions.GAME_ZIP, "a.zip")
    // puts one pair from n = 0 and n = 1.
    for (int n = 0; n < options.length; n += 2) {
      map.put((String) options[n], options[n + 1]);
    }
    NativeEngine.calls.clear();
    engine = new EgretGameEngine();
    engine.game_engine_set_options(map);
    engine.game_engine_init(activity);
    activity.setContentView(engine.game_engine_get_view());
    return engine;
  }

  /** Stops the runtime and waits until the GL thread has stopped the game. */
  static void stop() throws InterruptedException {
    if (engine != null) {
      // Clearing first makes the await match this stop's nativeStopGame rather than an earlier
      // call, and nulling engine makes a second stop do nothing.
      NativeEngine.calls.clear();
      engine.game_engine_onStop();
      engine = null;
      await("nativeStopGame");
    }
  }

  /** Makes a call on the GL thread, as the engine does, then runs what it posted to the main thread. */
  static void onGlThread(Runnable call) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    GL2JNIView.instance.queueEvent(() -> {
      try {
        call.run();
      } finally {
        done.countDown();
      }
    });
    // Fails the test if the GL thread has not run the task within ten seconds; the finally block
    // counts down even when the call throws.
    assertTrue(done.await(10, TimeUnit.SECONDS));
    // Idling the main looper runs whatever the call posted there, such as GameExternalInterface
    // callbacks, before returning.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static File root() {
    return new File(activity.getFilesDir(), "game");
  }

  static String await(String prefix) throws InterruptedException {
    String call = NativeEngine.await(prefix);
    assertNotNull("no call " + prefix + " in " + NativeEngine.calls, call);
    return call;
  }

  static HttpServer serve(HttpHandler handler) throws IOException {
    // Port 0 lets the system choose a free port, which url reads back from the bound address.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", handler);
    server.start();
    return server;
  }

  static String url(HttpServer server, String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
    // An empty body is declared with length -1, meaning no response body; otherwise the exact
    // length is sent.
    exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  /** A zip of name, text pairs. */
  static File zip(File file, String... entries) throws IOException {
    file.getParentFile().mkdirs();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
      // Entries come in name, text pairs and are written as UTF-8.
      for (int n = 0; n < entries.length; n += 2) {
        out.putNextEntry(new ZipEntry(entries[n]));
        out.write(entries[n + 1].getBytes(StandardCharsets.UTF_8));
      }
    }
    return file;
  }

  static byte[] bytes(File file) throws IOException {
    return java.nio.file.Files.readAllBytes(file.toPath());
  }

  static void write(File file, byte[] data) throws IOException {
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(data);
    }
  }
}
