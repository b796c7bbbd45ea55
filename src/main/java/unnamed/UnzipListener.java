package unnamed;

/**
 * 解压缩的回调接口
 */
public interface UnzipListener {

	/**
	 * 完成回调
	 */
	void onFinish();
	
	/**
	 * 错误回调
	 */
	void onError(String message);
	
	/**
	 * 解压进度回调
	 */
	void onProgress(String item, int n, int count);
}
