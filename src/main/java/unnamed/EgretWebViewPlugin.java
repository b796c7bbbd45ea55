/*
 * Connects game JavaScript to a WebView. onAttach stores the Context and registers two engine
 * callback names, both handled by WebViewCallback, which creates the view and stores it here. Page
 * scripts call sendMessage to forward text back to the game. onDestroy destroys whatever view was
 * stored. onAttach must run before any view is created, since views are built from context.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.egret.egretframeworknative.engine.IGameEngine;
import org.egret.egretframeworknative.plugin.webview.EgretWebView;

/**
 * WebView 插件 <p/>
 * 处理游戏 JS 发来的 WebView 请求，并把 WebView 中的消息转发回游戏 JS
 */
public final class EgretWebViewPlugin implements LifecycleCallback {
    /**
     * Package-visible so WebViewCallback and PluginChromeClient can build views from it.
     */
    Context context;
    private IGameEngine gameEngine;
    /**
     * Null until a createHiddenWebView command succeeds.
     */
    EgretWebView webView;

    public EgretWebViewPlugin(IGameEngine gameEngine) {
        this.gameEngine = gameEngine;
    }

    @JavascriptInterface
    public final void close() {
        Log.e("EgretWebView", "close");
    }

    @JavascriptInterface
    public final void sendMessage(String data) {
        Log.d("EgretWebView", "sendMessage:" + data);
        // 调回给继续调js
        this.gameEngine.game_engine_get_externalInterface().call("webview_to_runtime_js_data", data);
    }

    @Override
    public final void onAttach(Context context) {
        // Both names map to identical WebViewCallback instances, so the game may use either one.
        this.context = context;
        // 用来新建webview实例
        gameEngine.game_engine_get_externalInterface().addCallBack("newWebViewInstance", new WebViewCallback(this));
        // 通过egretWebView模块在js调用webView中方法
        gameEngine.game_engine_get_externalInterface().addCallBack("EgretWebView", new WebViewCallback(this));
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        Log.d("EgretWebView", "onDestory");
    }
}
