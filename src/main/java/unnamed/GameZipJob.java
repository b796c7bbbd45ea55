/*
 * Downloads the task's URL into its timestamp-named temp zip. A PullTaskCallback then unzips and
 * verifies the download and relays progress and errors. Nothing runs, and no callback fires, if
 * the URL or the temp file is null.
 */
package unnamed;

import java.io.File;

/**
 * 组合下载器，解压器，校验器去完成一次完整的网络拉取流程
 */
public final class GameZipJob implements Runnable
{

	GameZipTask request;

	public GameZipJob(GameZipTask _request){
		this.request = _request;
	}

	@Override
	public void run() {
		NetDownloader _downloader = new NetDownloader();//负责网络下载
		String _url = this.request.url;
		File _dst = this.request.tempZip;
		DownloadListener cb = new PullTaskCallback(this);
		if (_url != null && _dst != null) {
			_downloader.download(_url,null,_dst,cb);
		}

	}

}
