/*
 * Keeps background music settings (volumes, loop flag, current path) and builds MediaPlayer
 * instances for a file or asset path. reset restores the defaults and drops the player reference
 * without releasing it. A caller must release the old player first, as ReleaseAudioTask does.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileInputStream;

public class MusicPlayer
{
  public static final String TAG = MusicPlayer.class.getSimpleName();
  private final Context context;
  public float leftVolume;
  public float rightVolume;
  public MediaPlayer player;
  public boolean looping;
  public String currentPath;

  public MusicPlayer(Context context)
  {
    this.currentPath = null;
    this.player = null;
    this.context = context;
    reset();
  }

  void reset()
  {
    this.leftVolume = 0.5F;
    this.rightVolume = 0.5F;
    this.player = null;
    this.looping = false;
    this.currentPath = null;
  }

  public MediaPlayer createPlayer(String path)
  {
    MediaPlayer newPlayer = new MediaPlayer();
    try
    {
      // Absolute paths are opened from the file system, others from the app's assets. Offset and
      // length are passed because an asset may sit inside the package file.
      if (path.startsWith("/"))
      {
        try (FileInputStream input = new FileInputStream(path))
        {
          newPlayer.setDataSource(input.getFD());
        }
      }
      else
      {
        try (AssetFileDescriptor fd = this.context.getAssets().openFd(path))
        {
          newPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
      }
      // Prepared synchronously, so the returned player is ready to start; it is not stored in
      // player.
      newPlayer.prepare();
      newPlayer.setVolume(this.leftVolume, this.rightVolume);
    }
    catch (Exception e)
    {
      // Any failure releases the half-built player and returns null.
      newPlayer.release();
      newPlayer = null;
      EgretLog.logError(TAG, "error: " + e.getMessage());
    }
    return newPlayer;
  }
}
