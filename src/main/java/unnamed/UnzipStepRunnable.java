/*
 * Works like UnzipRunnable, but the caller supplies the UnzipStepListener. Exceptions from unzip
 * are printed and not rethrown.
 */
package unnamed;

import org.egret.egretframeworknative.EGTZipUtil;

/**
 * 使用指定监听器的解压缩线程任务
 */
public final class UnzipStepRunnable implements Runnable {
	private final UnzipStepListener listener;
	private final String zipPath;
	private final String destPath;
	
	public UnzipStepRunnable(UnzipStepListener listener, final String zipPath, final String destPath) {
		this.listener = listener;
		this.zipPath = zipPath;
		this.destPath = destPath;
	}
	
	@Override
	public final void run() {
		final EGTZipUtil u = new EGTZipUtil();
		// The listener is set before unzip starts, so it can receive that call's steps.
		u.stepListener = listener;
		try {
			u.unzip(zipPath, destPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
