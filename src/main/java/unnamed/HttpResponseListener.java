/*
 * Forwards HTTP body chunks and the final result to native code under this request id. Both are
 * dropped once the cancelled flag is set, and the url argument is not kept.
 */
package unnamed;

import org.egret.egretframeworknative.egretjni.net.NativeHttpRequestHelper;

public final class HttpResponseListener extends HttpListener {

    public HttpResponseListener(String _url, int _id) {
        this.requestId = _id;
    }

    @Override
    public final void onData(byte[] _data, int _count, int _contentLength) {
        if (!this.cancelled) {
            NativeHttpRequestHelper.onGettedData(this.requestId, _data, 0, _count);
        }
    }

    @Override
    public final void onFinished(boolean _success, int _responseCode) {
        if (!this.cancelled) {
            NativeHttpRequestHelper.onRequestResult(this.requestId, _success, _responseCode);
        }
    }
}
