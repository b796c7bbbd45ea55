/*
 * Robolectric tests of the audio engine and of the web view plugin. The audio test plays
 * background music, then sound effects through the shadowed SoundPool, and checks that stopping
 * the fixture releases both. The web view test sends plugin actions as JSON through
 * GameExternalInterface.onNativeCall on the GL thread. It then checks the loaded URLs, messages
 * coming back from page script, and the dialog opened for a popup window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Fixture.await;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.egretjni.EGTAudioEngine;
import org.egret.egretframeworknative.engine.GameExternalInterface;
import org.egret.egretframeworknative.plugin.webview.EgretWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

  @Before
  public void start() {
    Fixture.start();
  }

  @After
  public void stop() throws InterruptedException {
    Fixture.stop();
  }

  @Test
  public void musicAndEffectsPlayAndAreReleasedAtStop() throws Exception {
    // Every media source is reported with a 1000 ms duration, so the shadow player can prepare any
    // path.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    File music = new File(Fixture.root(), "music.mp3");
    // A one-byte file is enough for the shadow player, which does not decode it.
    Fixture.write(music, new byte[] {1});
    EGTAudioEngine.playBackgroundMusic(music.getAbsolutePath(), true);
    assertTrue(EGTAudioEngine._egtmusic.player.isPlaying());
    assertTrue(EGTAudioEngine._egtmusic.player.isLooping());
    // A second call replaces the current track; with looping false the new player must not loop.
    EGTAudioEngine.playBackgroundMusic("game.zip", false);
    assertTrue(EGTAudioEngine._egtmusic.player.isPlaying());
    assertFalse(EGTAudioEngine._egtmusic.player.isLooping());
    EGTAudioEngine.stopBackgroundMusic();
    // Stopping releases the player and clears the field.
    assertNull(EGTAudioEngine._egtmusic.player);

    String effect = new File(Fixture.root(), "effect.ogg").getAbsolutePath();
    SoundPool pool = EGTAudioEngine._egtsound.soundPool;
    AtomicInteger stream = new AtomicInteger();
    // playEffect waits until the sample has loaded, so it runs on its own thread while this thread
    // completes the load.
    Thread player = new Thread(() -> stream.set(EGTAudioEngine.playEffect(effect, false)));
    player.start();
    // The load notice is sent only after the play request is queued, so it cannot arrive before
    // anyone waits for it.
    while (EGTAudioEngine._egtsound.pendingPlays.isEmpty()) {
      Thread.sleep(5);
    }
    // This stands for SoundPool finishing the load of the effect, which lets the waiting play go
    // ahead.
    shadowOf(pool).notifyPathLoaded(effect, true);
    player.join(5000);
    assertTrue(stream.get() > 0);
    // The path is already loaded, so this play can complete on the test thread without another
    // load notice.
    assertTrue(EGTAudioEngine.playEffect(effect, true) > 0);
    assertEquals(2, shadowOf(pool).getPathPlaybacks(effect).size());

    // Stopping replaces the sound pool and empties both name maps, so no ids survive into a later
    // start.
    Fixture.stop();
    assertNotSame(pool, EGTAudioEngine._egtsound.soundPool);
    assertTrue(EGTAudioEngine._egtsound.soundIdsByName.isEmpty());
    assertTrue(EGTAudioEngine._egtsound.streamIdsByName.isEmpty());
  }

  @Test
  public void webViewPluginLoadsCallsAndForwardsMessages() throws Exception {
    // The plugin is looked up in the module manager under the name the native calls use.
    EgretWebViewPlugin plugin = (EgretWebViewPlugin) GL2JNIView.instance.runtime.moduleManager.modules.get("EgretWebView");
    Fixture.onGlThread(() -> GameExternalInterface.onNativeCall("EgretWebView", "{\"action\":\"createHiddenWebView\"}"));
    // Without a data.url, createHiddenWebView builds no view.
    assertNull(plugin.webView);
    Fixture.onGlThread(() -> GameExternalInterface.onNativeCall("EgretWebView",
        "{\"action\":\"createHiddenWebView\",\"data\":{\"url\":\"http://127.0.0.1/page.html\"}}"));
    EgretWebView view = plugin.webView;
    assertEquals("http://127.0.0.1/page.html", shadowOf(view).getLastLoadedUrl());

    // The JSON string decodes to a, a quote, b and a newline; the call must embed it as an escaped
    // JavaScript string literal, as the next assertion shows.
    Fixture.onGlThread(() -> GameExternalInterface.onNativeCall("EgretWebView",
        "{\"action\":\"callWebViewMethod\",\"data\":{\"methodName\":\"show\",\"paramStr\":\"a\\\"b\\n\"}}"));
    assertEquals("javascript:show(\"a\\\"b\\n\");", shadowOf(view).getLastLoadedUrl());

    ((EgretWebViewPlugin) shadowOf(view).getJavascriptInterface("egret_runtime_context")).sendMessage("hello");
    assertEquals("nativeRecivePluginInfo({\"name\":\"webview_to_runtime_js_data\",\"value\":\"hello\"})",
        await("nativeRecivePluginInfo"));

    WebView.WebViewTransport transport = view.new WebViewTransport();
    Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
    // Answering a popup request returns true and shows a dialog after the main looper runs.
    assertTrue(shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true, message));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // Closing the popup's web view must dismiss that dialog.
    shadowOf(view).getWebChromeClient().onCloseWindow(transport.getWebView());
    assertFalse(dialog.isShowing());
  }
}
