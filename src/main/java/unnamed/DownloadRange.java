/*
 * Holds a byte range, total length and retry count for a download, each set to -1 until assigned.
 */
package unnamed;

public final class DownloadRange {

    public DownloadRange() {
        this.rangeStart = -1L;
        this.rangeEnd = -1L;
        this.totalLength = -1L;
        this.retryCount = -1;
    }

    public long rangeStart;

    public long rangeEnd;

    public long totalLength;

    public int retryCount;
}
