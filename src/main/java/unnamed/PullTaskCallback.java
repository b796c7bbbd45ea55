/*
 * Download listener for a GameZipJob. On success it unzips the temp zip into the task's root with
 * an UnzipCallback. It relays download progress and errors to the task's ZipTaskCallbacks, where
 * an error becomes an IO-error report.
 */
package unnamed;

import java.io.File;

final class PullTaskCallback implements DownloadListener {
    private GameZipJob task;

    PullTaskCallback(GameZipJob task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        final GameZipTask request = this.task.request;
        final File zipFile = request.tempZip;
        new ZipExtractor().unzip(zipFile, request.zipRoot, new UnzipCallback(request, zipFile));
    }

    @Override
    public final void onProgress(final int currentLen, final int totalLen) {

        this.task.request.listener.reportProgress(currentLen, totalLen);
    }

    @Override
    public final void onError(String _errorMsg) {
        String msg = "requestUrl:" + _errorMsg;
        EgretLog.logError("PullGameCodeZip", msg);
        task.request.listener.reportIOError();
    }
}
