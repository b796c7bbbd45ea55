/*
 * Holds the inputs of one game-resource pull: the source URL, the extraction root, a temp zip
 * named by the current millisecond time and a version file under that root. It also holds the
 * per-task ZipTaskCallbacks. The progress listener is static and shared by all tasks.
 */
package unnamed;

import java.io.File;

/**
 * 这个类主要用于传递拉去过程需要的参数
 */
public final class GameZipTask{
	public File tempZip;//zipRoot/当前时间戳
	public String url;//要拉取的游戏资源地址
	public static GameStartListener callback;//用来通告拉取进度，和成功失败
	public File zipRoot;// 游戏资源根目录
	public File versionFile;//版本文件
	public ZipTaskCallbacks listener;

	public GameZipTask(String _requestUrl, File zipRoot, ZipTaskCallbacks _dstPathStr){
		if (_requestUrl == null){
			// The constructor only logs here, and construction continues with a null url.
			EgretLog.logError("PullGameCodeZip","requestUrl, zipRoot or listener is null");
		}

		this.listener = _dstPathStr;
		this.url = _requestUrl;
		this.zipRoot = zipRoot;
		this.tempZip = new File(zipRoot,String.valueOf(System.currentTimeMillis()));
		this.versionFile = new File(zipRoot,"game_code_version");
	}


}
