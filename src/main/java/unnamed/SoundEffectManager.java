package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * Caches SoundPool sound ids by name and keeps the stream ids of each name's plays.
 */
public class SoundEffectManager
{
  public final HashMap streamIdsByName;
  public final HashMap soundIdsByName;
  final ArrayList pendingPlays;
  private final Context context;
  public SoundPool soundPool;
  public float leftVolume;
  public float rightVolume;
  Semaphore loadSemaphore;
  int loadedSoundId;
private static final String TAG = SoundEffectManager.class.getSimpleName();

  public SoundEffectManager(Context paramContext)
  {
    this.streamIdsByName = new HashMap();
    this.soundIdsByName = new HashMap();
    this.pendingPlays = new ArrayList();
    this.context = paramContext;
    init();
  }

  void init()
  {
    // Up to 5 streams at once on stream type 3.
    this.soundPool = new SoundPool(5, 3, 5);
    this.soundPool.setOnLoadCompleteListener(new LoadCompleteListener(this));
    this.leftVolume = 0.5F;
    this.rightVolume = 0.5F;
    // Fair semaphore starting at 0; each release comes from the load-complete listener.
    this.loadSemaphore = new Semaphore(0, true);
  }

  /**
   * Loads the sound on first use. -1 for a failed load is never cached, so the next call tries
   * again.
   */
  public final int getSoundId(String paramString)
  {
    Object localObject = (Integer)this.soundIdsByName.get(paramString);
    if (localObject == null)
    {
      localObject = Integer.valueOf(loadSound(paramString));
      if (((Integer)localObject).intValue() != -1)
        this.soundIdsByName.put(paramString, localObject);
    }
    return (Integer)localObject;
  }

  /**
   * Cached sounds play at once. Otherwise the call blocks until the load completes and returns the
   * stream id set by the listener, or -1.
   */
  public final int play(String paramString, boolean paramBoolean, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    int i;
    Integer localInteger1 = (Integer)this.soundIdsByName.get(paramString);
    if (localInteger1 != null)
    {
      i = playStream(paramString, localInteger1.intValue(), paramBoolean);
    }
    else
    {
      Integer localInteger2 = Integer.valueOf(getSoundId(paramString));
      if (localInteger2.intValue() == -1)
      {
        i = -1;
      }
      else
      {
        // Locks soundPool while adding and waiting, so only one uncached play waits at a time.
        synchronized (this.soundPool)
        {
          // The listener plays this entry when the matching sound id finishes loading.
          this.pendingPlays.add(new PendingPlay(this, paramString, localInteger2.intValue(), paramBoolean, paramFloat1, paramFloat2, paramFloat3));
          try
          {
            // waits until the load listener has played the sound
            this.loadSemaphore.acquire();
            i = this.loadedSoundId;
          }
          catch (Exception localException)
          {
            i = -1;
          }
        }
      }
    }
    return i;
  }

  /**
   * SoundPool returns 0 for a failed load; that is mapped to -1 so callers test one value.
   */
  private int loadSound(String paramString)
  {
    int i = 0;
    try
    {
      if (paramString.startsWith("/"))
        i = this.soundPool.load(paramString, 0);
      else
        try (AssetFileDescriptor localAssetFileDescriptor = this.context.getAssets().openFd(paramString))
        {
          i = this.soundPool.load(localAssetFileDescriptor, 0);
        }
    }
    catch (Exception localException)
    {
      EgretLog.logError(TAG, "error: " + localException.getMessage());
    }
    if (i == 0)
      i = -1;
    return i;
  }

  final int playStream(String paramString, int paramInt, boolean paramBoolean)
  {
    // Loop -1 repeats forever and 0 plays once. Priority is 1 and rate 1.0.
    int i = this.soundPool.play(paramInt, this.leftVolume, this.rightVolume, 1, paramBoolean ? -1 : 0, 1.0F);
    ArrayList localArrayList = (ArrayList)this.streamIdsByName.get(paramString);
    if (localArrayList == null)
    {
      localArrayList = new ArrayList();
      this.streamIdsByName.put(paramString, localArrayList);
    }
    // Every stream id is kept under the name, including repeats.
    localArrayList.add(Integer.valueOf(i));
    return i;
  }
}
