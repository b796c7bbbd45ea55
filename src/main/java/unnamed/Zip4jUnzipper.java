/*
 * Extracts a zip into outputPath with zip4j. It creates the output directory, sets the password on
 * encrypted archives, then polls the progress monitor. u.complete() runs only when the result is
 * SUCCESS. A ZipException is caught and printed, so neither the caller nor the task learns of the
 * failure.
 */
package unnamed;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public final class Zip4jUnzipper {
	/**
	 * 解压缩这个包
	 */
	public static void unzip(final String zipPath, final String outputPath,
			final String password, final UnzipTask u) throws CloneNotSupportedException {

		try {
	        final File inputZip = new File(zipPath);
	        if (!inputZip.exists() || !inputZip.isFile()) {
	        	new StringBuilder("Zip\u6587\u4ef6\u4e0d\u5b58\u5728\uff1a").append(zipPath);
	        }
            
	        final ZipFile archive = new ZipFile(zipPath);

            final File parent = new File(outputPath);
            if (!parent.exists() || !parent.isDirectory()) {
                //建立根目录
                parent.mkdirs();
            }

            // 处理加密zip压缩文件的问题
            if (archive.isEncrypted()) {
                // An encrypted archive with a null or empty password ends in the ZipException
                // handler.
                if (!IOUtils.isNotEmpty(password)) {
                    throw new ZipException("no password for an encrypted zip");
                }
                // zip4j takes the password as a char array.
                archive.setPassword(password.toCharArray());
            }

            //开始解压缩
            archive.extractAll(outputPath);

            // The monitor is read after extractAll returns; its result decides whether the task
            // completes.
            final ProgressMonitor s = archive.getProgressMonitor();

            // This loop busy-waits, printing on every pass, until the monitor is no longer busy.
            while (s.getState() == ProgressMonitor.State.BUSY) {
                System.out.println("zip4j Percent Done: "+ s.getPercentDone());
                System.out.println("zip4j File: "+s.getFileName());
                new StringBuilder(outputPath).append("/").append(s.getFileName());
            }
            // An error returns without calling complete; only success reaches u.complete().
            if (s.getResult() == ProgressMonitor.Result.ERROR) {
            	if(null != s.getException()) {
            		s.getException().printStackTrace();
            		s.getException().toString();
            	}
                return;
            }
            // Any result other than SUCCESS or ERROR also returns without calling complete.
            if (s.getResult() == ProgressMonitor.Result.SUCCESS) {
            	EgretLog.logInfo("EGTZipTool","unzip success");
            	u.complete();
            } else {
            	new StringBuilder("\u672a\u6b63\u5e38\u7ed3\u675f\u4ee3\u7801\uff1a").append(s.getResult());
            }

        } catch (ZipException ze) {
            // Reached for a missing password as well as for zip4j failures; u.complete() is not
            // called.
            ze.printStackTrace();
            ze.toString();
        }
    }
}
