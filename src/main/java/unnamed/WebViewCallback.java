/*
 * Runs JSON commands sent from game JavaScript through the engine's external interface. Each
 * command has a string "action" and an object "data". "createHiddenWebView" builds a configured
 * EgretWebView loading data.url and stores it on the plugin. "callWebViewMethod" calls a named
 * page function with one string argument in the stored view. Malformed input is logged and
 * ignored.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebSettings;

import org.egret.egretframeworknative.engine.IGameExternalInterface;
import org.egret.egretframeworknative.plugin.webview.EgretWebView;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewCallback implements IGameExternalInterface.IGameExternalInterfaceCallBack
{

    public WebViewCallback(EgretWebViewPlugin plugin)
    {
        super();
        this.plugin = plugin;
    }

    @Override
    public final void callBack(String data)
    {
        // Stays null if parsing fails, which skips all handling below.
        String action = null;
        JSONObject message;
        try {
            JSONObject json = new JSONObject(data);
            action = json.getString("action");
            message = json.getJSONObject("data");
        } catch (JSONException e) {
            Log.e("EgretWebView", "new WebView instance fails");
            message = null;
        }
        // action="createHiddenWebView" 时 data 含 "url"
        // action="callWebViewMethod" 时 data 含 "methodName" 和 "paramStr"
        if (action != null && message != null) {
            // Any other action name is ignored without logging.
            if (action.equals("createHiddenWebView")) {
                String url = null;
                try {
                    url = message.getString("url");
                }
                catch (JSONException e) {
                    Log.e("EgretWebView", "new WebView instance fails");
                }
                // A missing url was logged above, and no view is created.
                if (url != null) {
                    EgretWebView view = new EgretWebView(plugin.context);
                    view.setHorizontalScrollBarEnabled(false);
                    view.setVerticalScrollbarOverlay(false);
                    view.setVerticalScrollBarEnabled(false);
                    // Exposes the plugin's JavascriptInterface methods, close and sendMessage, to
                    // page scripts as the global egret_runtime_context.
                    view.addJavascriptInterface(plugin, "egret_runtime_context");
                    view.setWebChromeClient(new PluginChromeClient(plugin));
                    view.setOnTouchListener(new TouchFocusListener(plugin));
                    WebSettings settings = view.getSettings();
                    settings.setJavaScriptEnabled(true);
                    // These settings, together with PluginChromeClient.onCreateWindow, let page
                    // scripts open popup windows that appear as dialogs.
                    settings.setJavaScriptCanOpenWindowsAutomatically(true);
                    settings.setSupportMultipleWindows(true);
                    settings.setUseWideViewPort(true);
                    view.getSettings().setLoadWithOverviewMode(true);
                    view.loadUrl(url);
                    view.refreshDrawableState();
                    // This stored view is the one targeted by callWebViewMethod and destroyed by
                    // onDestroy.
                    plugin.webView = view;
                }

            } else if (action.equals("callWebViewMethod")) {
                try {
                    String methodName = message.getString("methodName");
                    String paramStr = message.getString("paramStr");
                    // 参数作为 JS 字符串字面量传入，需转义
                    String script = "javascript:" + methodName + "(\"" + paramStr.replace("\\", "\\\\")
                            .replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\");";
                    // Example: methodName f and paramStr a"b yield javascript:f("a\"b");.
                    // Backslashes are escaped first so the backslashes added for quotes and line
                    // breaks are not doubled. A prior createHiddenWebView is required, since
                    // plugin.webView is null until then.
                    plugin.webView.loadUrl(script);

                } catch (JSONException e) {
                    Log.e("EgretWebView", e.getMessage());
                }
            }
        }

    }

    private EgretWebViewPlugin plugin;
}
