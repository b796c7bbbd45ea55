package org.egret.egretframeworknative.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import org.egret.egretframeworknative.GL2JNIView;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EgretLog;
import unnamed.PluginInfoTask;

/**
 * Keeps the callbacks by name; the engine reaches them through {@link #onNativeCall}.
 */
public class GameExternalInterface implements IGameExternalInterface {
  /**
   * Set by each constructor, so the newest interface receives onNativeCall.
   */
  private static GameExternalInterface current;
  private final HashMap<String, IGameExternalInterfaceCallBack> callBacks = new HashMap<>();

  public GameExternalInterface() {
    current = this;
  }

  @Override
  public void addCallBack(String name, IGameExternalInterfaceCallBack callBack) {
    // A second callback under the same name replaces the first.
    callBacks.put(name, callBack);
  }

  /**
   * Sends {"name":..,"value":..} to the engine on the GL thread.
   */
  @Override
  public void call(String name, String value) {
    JSONObject info = new JSONObject();
    try {
      info.put("name", name);
      info.put("value", value);
    } catch (JSONException e) {
      // On a JSON error, the message is dropped without notice.
      return;
    }
    // With no view, nothing is sent.
    if (GL2JNIView.instance != null) {
      GL2JNIView.instance.queueEvent(new PluginInfoTask(info.toString()));
    }
  }

  /**
   * The engine's entry, called on the GL thread: runs the callback added under name on the main
   * thread.
   */
  public static void onNativeCall(String name, final String value) {
    // Looked up on the GL thread, but the callback itself runs later on the main thread.
    final IGameExternalInterfaceCallBack callBack = current == null ? null : current.callBacks.get(name);
    if (callBack == null) {
      // An unknown name only logs a warning; no callback runs.
      EgretLog.logWarning("ExternalInterface", "no callback for " + name);
      return;
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callBack.callBack(value);
      }
    });
  }
}
