package unnamed;

/**
 * A play waiting for its sound to load; the volume arguments are not kept.
 */
public final class PendingPlay
{
  public String name;
  public int soundId;
  public boolean loop;

  public PendingPlay(SoundEffectManager paramSoundEffectManager, String paramString, int paramInt, boolean paramBoolean, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    this.name = paramString;
    this.soundId = paramInt;
    this.loop = paramBoolean;
  }
}
