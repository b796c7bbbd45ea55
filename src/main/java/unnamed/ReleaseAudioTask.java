/*
 * Tears down and rebuilds the shared audio state. It releases the music player, resets the music
 * settings, releases the SoundPool and forgets all cached ids and pending plays; init then creates
 * a fresh pool.
 */
package unnamed;

import org.egret.egretframeworknative.egretjni.EGTAudioEngine;

public final class ReleaseAudioTask
  implements Runnable
{
  @Override
  public final void run()
  {
    MusicPlayer music = EGTAudioEngine._egtmusic;
    if (music.player != null)
      music.player.release();
    music.reset();
    SoundEffectManager sound = EGTAudioEngine._egtsound;
    sound.soundPool.release();
    sound.streamIdsByName.clear();
    sound.soundIdsByName.clear();
    sound.pendingPlays.clear();
    sound.leftVolume = 0.5F;
    sound.rightVolume = 0.5F;
    // Needed because a released SoundPool cannot be reused; init also replaces the semaphore.
    sound.init();
  }
}
