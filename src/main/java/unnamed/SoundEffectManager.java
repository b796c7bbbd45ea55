/*
 * Plays short sound effects through a SoundPool, caching the sound id per path and recording every
 * stream id started for a path. A path already loaded plays at once. The first play of a new path
 * starts an asynchronous load, queues a PendingPlay and blocks on loadSemaphore until
 * LoadCompleteListener plays it and sets loadedSoundId. init builds the pool and semaphore, and
 * ReleaseAudioTask runs it again after a release.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public class SoundEffectManager
{
  /**
   * Maps a path to the list of stream ids started for it; entries are never removed here.
   */
  public final HashMap streamIdsByName;
  public final HashMap soundIdsByName;
  final ArrayList pendingPlays;
  private final Context context;
  public SoundPool soundPool;
  public float leftVolume;
  public float rightVolume;
  Semaphore loadSemaphore;
  /**
   * Stream id handed from the load listener to the blocked play call; -1 after a failed load.
   */
  int loadedSoundId;
private static final String TAG = SoundEffectManager.class.getSimpleName();

  public SoundEffectManager(Context context)
  {
    this.streamIdsByName = new HashMap();
    this.soundIdsByName = new HashMap();
    this.pendingPlays = new ArrayList();
    this.context = context;
    init();
  }

  void init()
  {
    // Up to 5 streams at once on the music stream.
    this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
    this.soundPool.setOnLoadCompleteListener(new LoadCompleteListener(this));
    this.leftVolume = 0.5F;
    this.rightVolume = 0.5F;
    // Zero permits, so acquire blocks until the listener releases one; fairness serves waiters in
    // arrival order.
    this.loadSemaphore = new Semaphore(0, true);
  }

  public final int getSoundId(String path)
  {
    Integer soundId = (Integer)this.soundIdsByName.get(path);
    if (soundId == null)
    {
      soundId = loadSound(path);
      // Failed loads are not cached, so the next call retries.
      if (soundId != -1)
        this.soundIdsByName.put(path, soundId);
    }
    return soundId;
  }

  public final int play(String path, boolean loop, float pitch, float pan, float gain)
  {
    int streamId;
    Integer cachedId = (Integer)this.soundIdsByName.get(path);
    if (cachedId != null)
    {
      streamId = playStream(path, cachedId, loop);
    }
    else
    {
      int soundId = getSoundId(path);
      if (soundId == -1)
      {
        streamId = -1;
      }
      else
      {
        // Holding the pool lock allows one loading play at a time, so another waiter cannot
        // overwrite the single loadedSoundId.
        synchronized (this.soundPool)
        {
          this.pendingPlays.add(new PendingPlay(this, path, soundId, loop, pitch, pan, gain));
          try
          {
            // waits until the load listener has played the sound
            this.loadSemaphore.acquire();
            // An interruption yields -1.
            streamId = this.loadedSoundId;
          }
          catch (Exception e)
          {
            streamId = -1;
          }
        }
      }
    }
    return streamId;
  }

  private int loadSound(String path)
  {
    int soundId = 0;
    try
    {
      if (path.startsWith("/"))
        soundId = this.soundPool.load(path, 0);
      else
        try (AssetFileDescriptor fd = this.context.getAssets().openFd(path))
        {
          soundId = this.soundPool.load(fd, 0);
        }
    }
    catch (Exception e)
    {
      EgretLog.logError(TAG, "error: " + e.getMessage());
    }
    // SoundPool returns 0 when a load cannot start; that and any exception both map to -1.
    if (soundId == 0)
      soundId = -1;
    return soundId;
  }

  final int playStream(String path, int soundId, boolean loop)
  {
    // Loop -1 repeats forever and 0 plays once; priority 1 and rate 1.0 are fixed.
    int streamId = this.soundPool.play(soundId, this.leftVolume, this.rightVolume, 1, loop ? -1 : 0, 1.0F);
    ArrayList streamIds = (ArrayList)this.streamIdsByName.get(path);
    if (streamIds == null)
    {
      streamIds = new ArrayList();
      this.streamIdsByName.put(path, streamIds);
    }
    streamIds.add(streamId);
    return streamId;
  }
}
