/*
 * Deploys a game zip into a target directory unless the game_code_version file there already holds
 * the same zip path. In that case the runtime starts the game directly. Otherwise the zip is
 * unzipped with the runtime's password, after first being copied out of the app assets if the path
 * is relative. An UnzipTask receives the version file, the original path, the zip file and the
 * runtime.
 */
package org.egret.egretframeworknative.gamesourcetool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.egret.egretframeworknative.EgretRuntime;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.egretjni.FileTool;

import unnamed.EgretLog;
import unnamed.IOUtils;
import unnamed.UnzipTask;
import unnamed.Zip4jUnzipper;

public class EgretGameUnZip {

  public static void deployLocalZip(String zipPath, String targetPath) throws CloneNotSupportedException {
    EgretLog.logDebug("EgretGameUnzip", "source: " + zipPath + ", target: "
        + targetPath);
    EgretRuntime runtime = GL2JNIView.instance.runtime;
    File versionFile = new File(targetPath, "game_code_version");
    String localVersion = IOUtils.readFile(versionFile);
    // The stored version is compared with the trimmed zip path itself, so a stored "game/a.zip"
    // against a new "game/b.zip" forces a fresh unzip.
    if (localVersion == null || zipPath == null
        || !localVersion.trim().equals(zipPath.trim())) {
      String unzipFilePath;
      // Relative paths name an asset, which is first copied out to a temporary zip.
      if (!zipPath.startsWith("/")) {
        // The temporary zip is named by the current time in milliseconds, giving a file such as
        // <millis>.zip directly under targetPath.
        unzipFilePath = new File(targetPath, System.currentTimeMillis()
            + ".zip").getAbsolutePath();
        InputStream in = null;
        FileOutputStream out = null;
        try {
          in = FileTool.getAssetManager().open(zipPath);
          out = new FileOutputStream(new File(unzipFilePath));
          IOUtils.copy(in, out);
        } catch (IOException e) {
          // A failed copy is only printed; the unzip below still runs on whatever was written to
          // the temporary file.
          e.printStackTrace();
        } finally {
          IOUtils.closeQuietly(in);
          IOUtils.closeQuietly(out);
        }
      } else {
        unzipFilePath = zipPath;
      }
      File zipFile = new File(unzipFilePath);
      Zip4jUnzipper.unzip(zipFile.getAbsolutePath(), targetPath, runtime.zipPassword,
          new UnzipTask(versionFile, zipPath, zipFile, runtime));
    } else {
      runtime.runGame();
    }
  }
}
