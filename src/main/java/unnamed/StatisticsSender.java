/*
 * Posts the statistics through NetDownloader to data.statisticsUrl, using appId as the body and a
 * StatisticsCallback as the listener; a null URL means no request.
 */
package unnamed;

/**
 * 把统计消息发到服务器去
 */
final class StatisticsSender implements Runnable {

    private StatisticsData data;

    StatisticsSender(final StatisticsData data) {
        this.data = data;
    }

    @Override
    public final void run() {
        final NetDownloader downloader = new NetDownloader();
        final String url = data.statisticsUrl;
        final String body = data.appId;
        final DownloadListener listener = new StatisticsCallback(this);

        if (null != url) {
            downloader.download(url, body, null, listener);
        }
    }
}
