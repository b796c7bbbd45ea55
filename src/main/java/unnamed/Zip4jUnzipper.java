package unnamed;

import java.io.File;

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
            
	        // Extraction proceeds even when the input file is missing; only an unused message is
	        // built for that case.
	        final ZipArchive archive = new ZipArchive(zipPath);
	        archive.overwrite = true;

            final File parent = new File(outputPath);
            if (!parent.exists() || !parent.isDirectory()) {
                //建立根目录
                parent.mkdirs();
            }

            // 处理加密zip压缩文件的问题
            if (archive.isEncrypted()) {
                if (null != password) {
                    password.isEmpty();
                }
                // An encrypted archive with a null or empty password ends in the UnzipException
                // handler.
                if (!IOUtils.isNotEmpty(password)) {
                    throw new UnzipException("no password for an encrypted zip");
                }
                archive.setPassword(password.toCharArray());
            }

            //开始解压缩
            archive.extractAll(outputPath);

            final TaskState s = archive.progressMonitor;

            // This loop busy-waits, printing on every pass, until the monitor leaves state 1.
            while (s.state == 1) {
                System.out.println("zip4j Percent Done: "+ s.retryCount);
                System.out.println("zip4j File: "+s.message);
                new StringBuilder(outputPath).append("/").append(s.message);
            }
            // Status 2 returns without calling complete; only status 0 reaches u.complete().
            if (s.status == 2) {
            	if(null != s.error) {
            		s.error.printStackTrace();
            		s.error.toString();
            	}
                return;
            }
            if (s.status == 0) {
            	EgretLog.logInfo("EGTZipTool","unzip success");
            	u.complete();
            } else {
            	new StringBuilder("\u672a\u6b63\u5e38\u7ed3\u675f\u4ee3\u7801\uff1a").append(s.status);
            }

        } catch (UnzipException ze) {
            ze.printStackTrace();
            ze.toString();
        }
    }
}
