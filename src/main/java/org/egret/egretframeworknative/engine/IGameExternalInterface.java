package org.egret.egretframeworknative.engine;

/**
 * Messages between the game's script and Java callbacks, by name.
 */
public interface IGameExternalInterface {
  /**
   * With GameExternalInterface, the value arrives on the main thread.
   */
  interface IGameExternalInterfaceCallBack {
    void callBack(String value);
  }

  void addCallBack(String name, IGameExternalInterfaceCallBack callBack);

  void call(String name, String value);
}
