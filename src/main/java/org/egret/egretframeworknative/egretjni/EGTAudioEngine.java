package org.egret.egretframeworknative.egretjni;

import android.content.Context;
import android.media.MediaPlayer;

import unnamed.MusicPlayer;
import unnamed.SoundEffectManager;

/**
 * Background music and sound effects for the engine; a path starting with "/" is a file, anything
 * else an asset.
 */
public class EGTAudioEngine {
  public static MusicPlayer _egtmusic;
  public static SoundEffectManager _egtsound;

  /**
   * Must run before any play or stop, since those use both fields without a null check.
   */
  public static void init(Context context) {
    _egtmusic = new MusicPlayer(context);
    _egtsound = new SoundEffectManager(context);
  }

  public static void playBackgroundMusic(String path, boolean loop) {
    // Any earlier music is stopped and released first, so at most one player is kept.
    stopBackgroundMusic();
    MediaPlayer player = _egtmusic.createPlayer(path);
    // When no player can be made, nothing plays and the fields stay cleared.
    if (player != null) {
      player.setLooping(loop);
      player.start();
      _egtmusic.player = player;
      _egtmusic.looping = loop;
      _egtmusic.currentPath = path;
    }
  }

  public static void stopBackgroundMusic() {
    if (_egtmusic.player != null) {
      _egtmusic.player.stop();
      _egtmusic.player.release();
      // Nulled so that a second stop does nothing.
      _egtmusic.player = null;
      _egtmusic.currentPath = null;
    }
  }

  /**
   * Returns the stream id, or -1 when the effect could not be loaded.
   */
  public static int playEffect(String path, boolean loop) {
    return _egtsound.play(path, loop, 1.0F, 0.0F, 1.0F);
  }
}
