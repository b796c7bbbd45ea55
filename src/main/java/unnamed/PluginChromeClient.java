/*
 * Handles window and console events for plugin WebViews. A page's request for a new window gets a
 * fresh EgretWebView shown as a dialog, closing a window cancels that view's dialog, and console
 * output goes to the debug log.
 */
package unnamed;

import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.egret.egretframeworknative.plugin.webview.EgretWebView;

final class PluginChromeClient extends WebChromeClient
{

    PluginChromeClient(EgretWebViewPlugin plugin)
    {
        super();
        this.plugin = plugin;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg)
    {
        // Relies on plugin.context having been set by onAttach.
        EgretWebView newWebView = new EgretWebView(plugin.context);
        newWebView.getSettings().setJavaScriptEnabled(true);
        // Reusing this client lets the popup open further popups and be closed through
        // onCloseWindow.
        newWebView.setWebChromeClient(this);
        ((WebView.WebViewTransport)resultMsg.obj).setWebView(newWebView);
        // The new view is handed over through the WebViewTransport in resultMsg, and sending the
        // message lets the WebView load the popup into it.
        resultMsg.sendToTarget();
        newWebView.showDialog();
        return true;
    }

    @Override
    public final void onCloseWindow(WebView webView)
    {
        // The cast requires every closed window to be an EgretWebView.
        EgretWebView egretWebView = (EgretWebView)webView;
        if (egretWebView.dialog != null) {
            egretWebView.dialog.cancel();
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm)
    {
        // Returning true marks the message as handled.
        Log.d("EgretWebViewManager", cm.sourceId() + "\n" + cm.message() + "\n" + cm.lineNumber());
        return true;
    }

    private EgretWebViewPlugin plugin;
}
