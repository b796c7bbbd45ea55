/*
 * Unzip listener for a game-resource pull that reports through the task's ZipTaskCallbacks. It
 * passes on per-entry progress, reports unzip errors as IO errors and checks the version when the
 * unzip finishes.
 */
package unnamed;

import java.io.File;

  final class UnzipCallback implements UnzipListener {
    private GameZipTask request;
    private final File zipFile;

    UnzipCallback(GameZipTask request, File zipFile) {
        this.request = request;
        this.zipFile = zipFile;
    }

    @Override
    public final void onFinish() {
        // Success needs the version file to verify against the URL and then the temp zip to be
        // deleted. If either fails, an IO error is reported instead.
        if (IOUtils.verify(request.versionFile, request.url)) {
            if (zipFile.delete()) {
                request.listener.reportSuccess();
                return;
            }
        }
        this.request.listener.reportIOError();
    }

    @Override
    public final void onProgress(String name, int count, int total) {
        this.request.listener.reportUnzipStep(name, count, total);
    }

    @Override
    public final void onError(String _errorMsg) {
        String msg = "unzip:" + _errorMsg;
        EgretLog.logError("PullGameCodeZip", msg);
        request.listener.reportIOError();
    }
}
