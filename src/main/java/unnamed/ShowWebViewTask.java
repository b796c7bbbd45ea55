/*
 * When run, shows the dialog that EgretWebView.getDialog returns for the view given to the
 * constructor.
 */
package unnamed;

import org.egret.egretframeworknative.plugin.webview.EgretWebView;

public final class ShowWebViewTask implements Runnable
{

    public ShowWebViewTask(EgretWebView webview)
    {
        super();
        webView = webview;
    }

    @Override
    public final void run()
    {
        EgretWebView.getDialog(webView).show();
    }

    private EgretWebView webView;
}
