/*
 * Finishes a blocking SoundEffectManager.play once SoundPool reports a load. On success it plays
 * the matching pending request, stores the stream id in loadedSoundId and removes the request.
 * Each callback releases loadSemaphore exactly once, waking the waiting play call.
 */
package unnamed;

import android.media.SoundPool;

import java.util.Iterator;

public final class LoadCompleteListener
  implements SoundPool.OnLoadCompleteListener
{
  private SoundEffectManager manager;

  public LoadCompleteListener(SoundEffectManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onLoadComplete(SoundPool soundPool, int soundId, int status)
  {
    // Status 0 means success; any other status reports -1 to the waiting caller.
    if (status == 0)
    {
      Iterator iterator = this.manager.pendingPlays.iterator();
      PendingPlay pendingPlay;
      do
      {
        if (!iterator.hasNext())
        {
          // With no pending play for this sound, loadedSoundId keeps its previous value.
          this.manager.loadSemaphore.release();
          return;
        }
        pendingPlay = (PendingPlay)iterator.next();
      }
      while (soundId != pendingPlay.soundId);
      this.manager.loadedSoundId = this.manager.playStream(pendingPlay.name, pendingPlay.soundId, pendingPlay.loop);
      this.manager.pendingPlays.remove(pendingPlay);
    }
    else
    {
      this.manager.loadedSoundId = -1;
    }
    this.manager.loadSemaphore.release();
  }
}
