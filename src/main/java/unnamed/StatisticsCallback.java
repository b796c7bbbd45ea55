/*
 * Listens to the statistics upload: on success it flushes the log sink and logs "saved!", and it
 * ignores progress and errors.
 */
package unnamed;

/**
 * 统计信息发送的回调，发送成功后flush日志
 */
final class StatisticsCallback implements DownloadListener {

    StatisticsCallback(final StatisticsSender statisticsSender) {
    }

    @Override
    public final void onSuccess() {
        EgretLog.flush();
        EgretLog.logInfo("EgretData", "saved!");
    }

    @Override
    public final void onProgress(final int bytesWritten, final int totalSize) {
    }

    @Override
    public final void onError(final String error) {
    }
}
