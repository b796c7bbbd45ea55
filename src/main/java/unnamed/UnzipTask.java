/*
 * Holds one unzip's inputs. complete checks the output with IOUtils.verify, deletes destDir when
 * its absolute path differs from destPath, and notifies the runtime only if both steps succeed.
 */
package unnamed;

import java.io.File;

import org.egret.egretframeworknative.EgretRuntime;

public class UnzipTask {
	public final File zipFile;
	public final String destPath;
	public final File destDir;
	public final EgretRuntime runtime;
	public UnzipTask(File zipFile, String unzipPath, File cachePath, EgretRuntime runtime) {
		this.zipFile = zipFile;
		this.destPath = unzipPath;
		this.destDir = cachePath;
		this.runtime = runtime;
	}
	public void complete() {
        if (!IOUtils.verify(zipFile, destPath)) {
        	return;
        }
        
        // With destDir "/a/cache" and destPath "/a/game", the cache dir is deleted first;
        // File.delete fails on a non-empty directory, which returns early without notifying.
        if (!destDir.getAbsolutePath().equals(destPath)) {
            if (!destDir.delete()) {
            	return;
            }
        }
        runtime.onUnzipComplete();
	}
}
