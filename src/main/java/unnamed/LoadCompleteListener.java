package unnamed;

import android.media.SoundPool;

import java.util.Iterator;

public final class LoadCompleteListener
  implements SoundPool.OnLoadCompleteListener
{
  private SoundEffectManager manager;

  public LoadCompleteListener(SoundEffectManager paramSoundEffectManager)
  {
    this.manager = paramSoundEffectManager;
  }

  @Override
  public final void onLoadComplete(SoundPool paramSoundPool, int paramInt1, int paramInt2)
  {
    if (paramInt2 == 0)
    {
      Iterator localIterator = this.manager.pendingPlays.iterator();
      PendingPlay localPendingPlay;
      do
      {
        // If no pending play matches, the waiter is released and loadedSoundId stays unchanged.
        if (!localIterator.hasNext())
        {
          this.manager.loadSemaphore.release();
          return;
        }
        localPendingPlay = (PendingPlay)localIterator.next();
      }
      while (paramInt1 != localPendingPlay.soundId);
      // Plays only the first pending entry with this sound id and removes it.
      this.manager.loadedSoundId = this.manager.playStream(localPendingPlay.name, localPendingPlay.soundId, localPendingPlay.loop);
      this.manager.pendingPlays.remove(localPendingPlay);
    }
    else
    {
      this.manager.loadedSoundId = -1;
    }
    this.manager.loadSemaphore.release();
  }
}
