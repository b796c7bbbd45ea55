package unnamed;

/**
 * 下载进度回调
 */
public interface GameStartListener {
	/**
	 * 下载大小
	 * @param name
	 * @param count
	 * @param total
     */
	public void onProgress(final String name, final int count, final int total);
	/**
	 * 解压进度
	 * @param name
	 * @param count
     */
	public void onUnZipStep(final String name, final String count);
	/**
	 * 资源下载失败
	 */
	public void onIOError();
	/**
	 * 资源下载成功
	 */
	public void onSuccess();

	/**
	 * Nothing shown calls this except ZipTaskCallbacks.reportDownloadStart.
	 */
	public void onDownloadStart();
	/**
	 * 开始游戏
	 */
	public void onGameStart();
}
