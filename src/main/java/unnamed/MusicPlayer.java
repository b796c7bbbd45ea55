package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileInputStream;

/**
 * Holds the music player and the volume and loop settings used for new players.
 */
public class MusicPlayer
{
  public static final String TAG = MusicPlayer.class.getSimpleName();
  private final Context context;
  public float leftVolume;
  public float rightVolume;
  public MediaPlayer player;
  public boolean looping;
  public String currentPath;

  public MusicPlayer(Context paramContext)
  {
    String[] localObject = new String[2];
    localObject[0] = "sss";
    this.currentPath = null;
    this.player = null;
    this.context = paramContext;
    reset();
  }

  /**
   * Drops the player reference without releasing it; the caller must release it first.
   */
  void reset()
  {
    this.leftVolume = 0.5F;
    this.rightVolume = 0.5F;
    this.player = null;
    this.looping = false;
    this.currentPath = null;
  }

  public MediaPlayer createPlayer(String paramString)
  {
    MediaPlayer player1 = new MediaPlayer();
    try
    {
      // A leading "/" means a file system path; anything else is opened as an asset.
      if (paramString.startsWith("/"))
      {
        // Closing the stream after setDataSource is fine because the player already holds the
        // descriptor.
        try (FileInputStream localFileInputStream = new FileInputStream(paramString))
        {
          player1.setDataSource(localFileInputStream.getFD());
        }
      }
      else
      {
        try (AssetFileDescriptor localAssetFileDescriptor = this.context.getAssets().openFd(paramString))
        {
          player1.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
        }
      }
      player1.prepare();
      player1.setVolume(this.leftVolume, this.rightVolume);
    }
    catch (Exception localException)
    {
      player1.release();
      player1 = null;
      EgretLog.logError(TAG, "error: " + localException.getMessage());
    }
    return player1;
  }
}
