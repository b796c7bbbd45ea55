package unnamed;

import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.egret.egretframeworknative.plugin.webview.EgretWebView;

final class PluginChromeClient extends WebChromeClient
{

    PluginChromeClient(EgretWebViewPlugin plugin1)
    {
        super();
        plugin = plugin1;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg)
    {
        EgretWebView NewWebView = new EgretWebView(plugin.context);
        NewWebView.getSettings().setJavaScriptEnabled(true);
        NewWebView.setWebChromeClient(this);
        ((android.webkit.WebView.WebViewTransport)resultMsg.obj).setWebView(NewWebView);
        resultMsg.sendToTarget();
        NewWebView.showDialog();
        return true;
    }

    @Override
    public final void onCloseWindow(WebView webView)
    {
        EgretWebView egretWebView = (EgretWebView)webView;
        if (egretWebView.dialog != null) {
            egretWebView.dialog.cancel();
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm)
    {
        Log.d("EgretWebViewManager", (new StringBuilder(String.valueOf(cm.sourceId()))).append("\n").append(cm.message()).append("\n").append(cm.lineNumber()).toString());
        return true;
    }

    private EgretWebViewPlugin plugin;
}
