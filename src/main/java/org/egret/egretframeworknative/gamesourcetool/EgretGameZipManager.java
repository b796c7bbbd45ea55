/*
 * Starts fetching a game zip into a directory unless the version file of a new GameZipTask already
 * matches the URL, in which case success is reported at once. Otherwise a GameZipJob runs on the
 * executor looked up with EgretLog.get("executor"), and nothing runs if that lookup returns null.
 * The start listener lives in GameZipTask's static callback field, shared by every task, and
 * onGameStart forwards to it when set.
 */
package org.egret.egretframeworknative.gamesourcetool;

import java.io.File;

import unnamed.EgretLog;
import unnamed.GameStartListener;
import unnamed.GameZipJob;
import unnamed.GameZipTask;
import unnamed.IOUtils;
import unnamed.TaskExecutor;
import unnamed.ZipTaskCallbacks;

public class EgretGameZipManager {
  
  private static EgretGameZipManager instance; 
  
  public static void setGameStartListener(GameStartListener gameStartCallback) {
    GameZipTask.callback = gameStartCallback;
  }
  
  public static void doDownloadGameZip(String targetPath, String url) {
    GameZipTask task = new GameZipTask(url, new File(targetPath),
        new ZipTaskCallbacks());
    task.listener.reportDownloadStart();
    String taskUrl = task.url;
    String localVersion = IOUtils.readFile(task.versionFile);
    // Both values are trimmed before comparing, so whitespace around a stored URL still counts as
    // a match.
    if (localVersion != null && taskUrl != null
        && taskUrl.trim().equals(localVersion.trim())) {
      task.listener.reportSuccess();
    } else {
      TaskExecutor executor = (TaskExecutor) EgretLog.get("executor");
      if (executor != null) {
        executor.execute(new GameZipJob(task));
      }
    }
  }
  
  public static void shoutDown() {
    instance = null;
  }
  
  protected static void onGameStart() {
    if (GameZipTask.callback != null) {
      GameZipTask.callback.onGameStart();
    }
  }

}
