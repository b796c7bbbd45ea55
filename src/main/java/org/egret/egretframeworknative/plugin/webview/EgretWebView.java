package org.egret.egretframeworknative.plugin.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import unnamed.ShowWebViewTask;
import unnamed.UrlOverrideWebViewClient;

/**
 * A web view whose links stay inside it; a pop-up window shows in its own dialog.
 */
public class EgretWebView extends WebView {
  public Dialog dialog;

  public EgretWebView(Context context) {
    super(context);
    setWebViewClient(new UrlOverrideWebViewClient());
  }

  /**
   * Null until showDialog has run.
   */
  public static Dialog getDialog(EgretWebView view) {
    return view.dialog;
  }

  public void showDialog() {
    // Each call makes a new dialog; the show itself is posted to the main looper.
    dialog = new Dialog(getContext());
    dialog.setContentView(this);
    new Handler(Looper.getMainLooper()).post(new ShowWebViewTask(this));
  }
}
