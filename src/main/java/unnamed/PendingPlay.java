/*
 * Play request waiting for its sound to load. LoadCompleteListener matches it by soundId and plays
 * it with the stored loop flag.
 */
package unnamed;

public final class PendingPlay
{
  public String name;
  public int soundId;
  public boolean loop;

  public PendingPlay(SoundEffectManager manager, String name, int soundId, boolean loop, float pitch, float pan, float gain)
  {
    this.name = name;
    this.soundId = soundId;
    this.loop = loop;
  }
}
