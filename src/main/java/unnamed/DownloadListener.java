/*
 * Callbacks for a download's completion, byte progress and error message.
 */
package unnamed;

public interface DownloadListener {
  public abstract void onSuccess();
  public abstract void onProgress(int current, int total);
  public abstract void onError(java.lang.String error);
}
