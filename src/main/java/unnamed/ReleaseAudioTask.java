package unnamed;

import org.egret.egretframeworknative.egretjni.EGTAudioEngine;

public final class ReleaseAudioTask
  implements Runnable
{
  @Override
  public final void run()
  {
    MusicPlayer localMusicPlayer = EGTAudioEngine._egtmusic;
    if (localMusicPlayer.player != null)
      localMusicPlayer.player.release();
    localMusicPlayer.reset();
    SoundEffectManager localSoundEffectManager = EGTAudioEngine._egtsound;
    // The old pool is released before init() makes a new one, and every cached sound and stream id
    // belongs to the released pool, so all three maps must be cleared.
    localSoundEffectManager.soundPool.release();
    localSoundEffectManager.streamIdsByName.clear();
    localSoundEffectManager.soundIdsByName.clear();
    localSoundEffectManager.pendingPlays.clear();
    localSoundEffectManager.leftVolume = 0.5F;
    localSoundEffectManager.rightVolume = 0.5F;
    localSoundEffectManager.init();
  }
}
