/*
 * Extracts zipPath into destPath with EGTZipUtil and sends its steps to native code through
 * NativeUnzipListener. An exception is printed and not rethrown.
 */
package unnamed;

import org.egret.egretframeworknative.EGTZipUtil;

/**
 * 解压缩线程任务
 */
public final class UnzipRunnable implements Runnable {
	private final String zipPath;
	private final String destPath;
	public UnzipRunnable(final String zipPath, final String destPath) {
		this.zipPath = zipPath;
		this.destPath = destPath;
	}
	
	@Override
	public final void run() {
		final EGTZipUtil util = new EGTZipUtil();
		util.stepListener = new NativeUnzipListener();
		try {
			util.unzip(zipPath, destPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
