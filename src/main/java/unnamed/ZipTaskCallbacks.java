/*
 * Relays pull progress and outcomes to the static GameZipTask.callback and does nothing while it
 * is null. Unzip progress becomes a count/total string, so 3 and 10 give "3/10". Download progress
 * carries an empty name.
 */
package unnamed;

public class ZipTaskCallbacks {
	public void reportUnzipStep(final String filePath, final int currentLen, final int totalLen){
		if (GameZipTask.callback != null){
			GameZipTask.callback.onUnZipStep(filePath,String.valueOf(currentLen) + "/" + String.valueOf(totalLen));
		}
	}
	public void reportSuccess(){
		if (GameZipTask.callback != null){
			GameZipTask.callback.onSuccess();
		}
	}
	public void reportIOError(){
		if (GameZipTask.callback != null){
			GameZipTask.callback.onIOError();
		}
	}
	public void reportDownloadStart(){
		if (GameZipTask.callback != null){
			GameZipTask.callback.onDownloadStart();
		}
	}
	public void reportProgress(final int currentLen, final int totalLen){
		if (GameZipTask.callback != null){
			GameZipTask.callback.onProgress("",currentLen,totalLen);
		}
	}
}
