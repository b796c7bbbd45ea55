/*
 * Robolectric tests of the game engine's life cycle and of the services it starts. They cover
 * running the game in its root, deploying a bundled, encrypted or downloaded game zip, and the
 * progress events of a zip download. They also check pause, resume and stop, the wake lock, the
 * external interface in both directions and the statistics post. Each test starts its own fixture
 * with game options and stops it in the teardown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Fixture.await;
import static unnamed.Fixture.root;

import android.os.Looper;
import android.os.PowerManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import enginestub.NativeEngine;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.GameExternalInterface;
import org.egret.egretframeworknative.engine.GameOptions;
import org.egret.egretframeworknative.engine.IGameExternalInterface;
import org.egret.egretframeworknative.gamesourcetool.EgretGameUnZip;
import org.egret.egretframeworknative.gamesourcetool.EgretGameZipManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {

  @After
  public void stop() throws InterruptedException {
    Fixture.stop();
  }

  @Test
  public void startRunsTheGameInItsRoot() throws Exception {
    // Starting creates the game root and hands it to nativeRunGame.
    EgretGameEngine engine = Fixture.start();
    assertTrue(root().isDirectory());
    assertEquals(GL2JNIView.instance.getParent(), engine.game_engine_get_view());
    assertEquals("nativeRunGame(" + root() + ")", await("nativeRunGame"));
  }

  @Test
  public void bundledZipIsDeployedOnceThenTheGameStarts() throws Exception {
    // The game zip option names a bundled archive; deploying it records that name in
    // game_code_version.
    Fixture.start(GameOptions.GAME_ZIP, "game.zip");
    await("nativeRunGame");
    assertEquals("game.zip", IOUtils.readFile(new File(root(), "game_code_version")));
    assertTrue(new File(root(), "js/main.js").isFile());
    assertEquals(3, root().list().length);

    // The deleted file shows whether the second start unpacks again.
    new File(root(), "index.html").delete();
    Fixture.stop();
    // The same zip is already deployed, so this start skips unpacking and index.html stays gone.
    Fixture.start(GameOptions.GAME_ZIP, "game.zip");
    await("nativeRunGame");
    assertFalse("an already deployed zip is not unpacked again", new File(root(), "index.html").exists());
  }

  @Test
  public void encryptedZipDeploysOnlyWithItsPassword() throws Exception {
    File zip = new File(System.getProperty("java.io.tmpdir"), "secret" + System.nanoTime() + ".zip");
    ZipParameters parameters = new ZipParameters();
    parameters.setEncryptFiles(true);
    parameters.setEncryptionMethod(EncryptionMethod.AES);
    parameters.setFileNameInZip("main.js");
    // The AES archive holds one entry, main.js, readable only with "pw".
    new ZipFile(zip, "pw".toCharArray()).addStream(new java.io.ByteArrayInputStream("x".getBytes()), parameters);

    Fixture.start(GameOptions.GAME_ZIP, zip.getAbsolutePath(), GameOptions.ZIP_PASSWORD, "pw");
    await("nativeRunGame");
    assertEquals("x", IOUtils.readFile(new File(root(), "main.js")));

    // Each wrong password, and no password at all, must leave the target without a version file or
    // main.js.
    for (String password : new String[] {"wrong", null}) {
      Fixture.stop();
      Fixture.start(GameOptions.ZIP_PASSWORD, password);
      // Each case gets its own folder; concatenating with an empty string makes the null case
      // "null".
      File root = new File(root(), password + "");
      EgretGameUnZip.deployLocalZip(zip.getAbsolutePath(), root.getAbsolutePath());
      assertFalse(password, new File(root, "game_code_version").exists());
      assertFalse(password, new File(root, "main.js").exists());
    }
  }

  @Test
  public void downloadedGameZipIsUnpackedThenTheGameStarts() throws Exception {
    File zip = Fixture.zip(new File(System.getProperty("java.io.tmpdir"), "dl" + System.nanoTime() + ".zip"),
        "index.html", "hi");
    HttpServer server = Fixture.serve(exchange -> Fixture.respond(exchange, 200, Fixture.bytes(zip)));
    String url = Fixture.url(server, "/game.zip");
    // With a loader URL the game zip is downloaded, unpacked into the root and tagged with that
    // URL before the game runs.
    Fixture.start(GameOptions.LOADER_URL, url);
    await("nativeRunGame");
    server.stop(0);
    assertEquals("hi", IOUtils.readFile(new File(root(), "index.html")));
    assertEquals(url, IOUtils.readFile(new File(root(), "game_code_version")));
  }

  @Test
  public void gameZipDownloadReportsEachStepAndOneErrorPerFailure() throws Exception {
    File zip = Fixture.zip(new File(System.getProperty("java.io.tmpdir"), "dl" + System.nanoTime() + ".zip"),
        "a.js", "a", "b.js", "b");
    HttpServer server = Fixture.serve(exchange -> Fixture.respond(exchange,
        exchange.getRequestURI().getPath().equals("/game.zip") ? 200 : 404, Fixture.bytes(zip)));
    Fixture.start();
    List<String> events = Collections.synchronizedList(new ArrayList<String>());
    EgretGameZipManager.setGameStartListener(new GameStartListener() {
      public void onProgress(String name, int count, int total) {
        // Repeated progress calls are collapsed into one "progress" entry; this reads the last
        // entry, so "start" must come first.
        if (!events.get(events.size() - 1).equals("progress")) {
          events.add("progress");
        }
      }

      public void onUnZipStep(String name, String count) {
        events.add("step " + name + " " + count);
      }

      public void onIOError() {
        events.add("error");
      }

      public void onSuccess() {
        events.add("success");
      }

      public void onDownloadStart() {
        events.add("start");
      }

      public void onGameStart() {
      }
    });
    File dl = new File(root(), "dl");
    dl.mkdirs();
    String root = dl.getAbsolutePath();
    // Each row gives the URL, the target folder and the expected events. The second row repeats
    // the first into the same folder, and only start and success are expected. The last two fail,
    // by a 404 and by a folder that does not exist, and each must report a single error.
    String[][] cases = {
        {Fixture.url(server, "/game.zip"), root, "[start, progress, step a.js 1/2, step b.js 2/2, success]"},
        {Fixture.url(server, "/game.zip"), root, "[start, success]"},
        {Fixture.url(server, "/missing.zip"), root, "[start, error]"},
        {Fixture.url(server, "/game.zip"), "/no/such/dir", "[start, error]"}};
    for (String[] c : cases) {
      events.clear();
      EgretGameZipManager.doDownloadGameZip(c[1], c[0]);
      // Waits up to about five seconds for the download to end in success or error.
      for (int n = 0; n < 500 && !events.get(events.size() - 1).matches("success|error"); n++) {
        Thread.sleep(10);
      }
      // The extra pause lets any late or duplicate event show up before the list is compared.
      Thread.sleep(100);
      assertEquals(c[2], events.toString());
    }
    server.stop(0);
  }

  @Test
  public void pauseResumeAndStopReachTheEngineAndThePlugins() throws Exception {
    EgretGameEngine engine = Fixture.start();
    await("nativeRunGame");
    Fixture.onGlThread(() -> GameExternalInterface.onNativeCall("EgretWebView",
        "{\"action\":\"createHiddenWebView\",\"data\":{\"url\":\"about:blank\"}}"));
    // The plugin is fetched only to check whether its web view gets destroyed.
    EgretWebViewPlugin plugin = (EgretWebViewPlugin) GL2JNIView.instance.runtime.moduleManager.modules.get("EgretWebView");
    engine.game_engine_onPause();
    engine.game_engine_onResume();
    await("nativeOnResume");
    // Pausing and resuming must leave the plugin's web view alive.
    assertFalse(org.robolectric.Shadows.shadowOf(plugin.webView).wasDestroyCalled());
    engine.game_engine_onStop();
    // The engine is stopped here, so the fixture's reference to it is cleared.
    Fixture.engine = null;
    await("nativeStopGame");
    // Index 0 holds nativeRunGame, so the next three calls are the life-cycle events.
    assertEquals("[nativeOnPause(), nativeOnResume(), nativeStopGame()]",
        NativeEngine.calls.subList(1, 4).toString());
    assertTrue(org.robolectric.Shadows.shadowOf(plugin.webView).wasDestroyCalled());
    // Stopping also removes the executor entry that EgretLog.get looks up.
    assertNull(EgretLog.get("executor"));
  }

  @Test
  public void screenIsKeptOnOnlyWhileTheGameRuns() throws Exception {
    EgretGameEngine engine = Fixture.start();
    // The wake lock is held only while the game is resumed, and is let go on pause and on stop.
    engine.game_engine_onResume();
    PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
    assertTrue(lock.isHeld());
    engine.game_engine_onPause();
    assertFalse(lock.isHeld());
    engine.game_engine_onResume();
    assertTrue(lock.isHeld());
    Fixture.stop();
    assertFalse(lock.isHeld());
  }

  @Test
  public void externalInterfaceCarriesMessagesBothWays() throws Exception {
    EgretGameEngine engine = Fixture.start();
    List<String> received = new ArrayList<>();
    engine.game_engine_get_externalInterface().addCallBack("score",
        value -> received.add(value + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : "")));
    Fixture.onGlThread(() -> {
      // The call comes from the GL thread but the callback runs on the main looper; an
      // unregistered name is ignored.
      GameExternalInterface.onNativeCall("score", "42");
      GameExternalInterface.onNativeCall("unknown", "0");
    });
    assertEquals("[42 on main]", received.toString());
    // A call into the game reaches the engine as a name/value JSON message.
    engine.game_engine_get_externalInterface().call("level", "2");
    assertEquals("nativeRecivePluginInfo({\"name\":\"level\",\"value\":\"2\"})", await("nativeRecivePluginInfo"));
  }

  @Test
  public void statisticsArePostedAndTheLogFlushed() throws Exception {
    List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    HttpServer server = Fixture.serve(exchange -> {
      bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      Fixture.respond(exchange, 200, new byte[0]);
    });
    String url = Fixture.url(server, "/statistics");
    Fixture.start(GameOptions.SERVER_URL, url);
    // Waits up to about five seconds for the log to show the post to the statistics URL.
    for (int n = 0; n < 500 && (EgretLog.getLog() == null || !EgretLog.getLog().contains("-> url:" + url)); n++) {
      Thread.sleep(10);
    }
    server.stop(0);
    // Exactly one post is expected, a form-style runtime= field holding device and package JSON.
    assertEquals(1, bodies.size());
    assertTrue(bodies.get(0), bodies.get(0).startsWith("runtime={\"device\":{"));
    assertTrue(bodies.get(0), bodies.get(0).contains("\"package\":\"org.egret.egretframeworknative\""));
    assertTrue(bodies.get(0), bodies.get(0).contains("\"runtime\":\"1.0.0\""));
    assertTrue(EgretLog.getLog().contains("EgretData:runtime={\"device\""));
  }
}
