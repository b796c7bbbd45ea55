/*
 * Records each native renderer, touch and keyboard call in NativeEngine.calls in place of the
 * engine, so no game runs and no frame is drawn, and stores touch arrays as their printed
 * contents.
 */
package enginestub;

import org.egret.egretframeworknative.MyRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native engine's renderer side: records each call. */
@Implements(MyRenderer.class)
public class ShadowMyRenderer {
  @Implementation
  protected static void nativeRunGame(String gameRoot) {
    NativeEngine.record("nativeRunGame", gameRoot);
  }

  @Implementation
  protected static void nativeOnPause() {
    NativeEngine.record("nativeOnPause");
  }

  @Implementation
  protected static void nativeOnResume() {
    NativeEngine.record("nativeOnResume");
  }

  @Implementation
  protected static void nativeStopGame() {
    NativeEngine.record("nativeStopGame");
  }

  @Implementation
  protected static void nativeTouchesBegin(int id, float x, float y) {
    NativeEngine.record("nativeTouchesBegin", id, x, y);
  }

  @Implementation
  protected static void nativeTouchesEnd(int id, float x, float y) {
    NativeEngine.record("nativeTouchesEnd", id, x, y);
  }

  @Implementation
  protected static void nativeTouchesMove(int[] ids, float[] xs, float[] ys) {
    NativeEngine.record("nativeTouchesMove", ids, xs, ys);
  }

  @Implementation
  protected static void nativeTouchesCancel(int[] ids, float[] xs, float[] ys) {
    NativeEngine.record("nativeTouchesCancel", ids, xs, ys);
  }

  @Implementation
  protected static void nativeInsertText(String text) {
    NativeEngine.record("nativeInsertText", text);
  }

  @Implementation
  protected static void nativeDeleteBackward() {
    NativeEngine.record("nativeDeleteBackward");
  }

  @Implementation
  protected static void nativeKeyboardDidShow() {
    NativeEngine.record("nativeKeyboardDidShow");
  }

  @Implementation
  protected static void nativeKeyboardDidHide() {
    NativeEngine.record("nativeKeyboardDidHide");
  }

  @Implementation
  protected static void nativeClearText() {
    NativeEngine.record("nativeClearText");
  }

  @Implementation
  protected static void nativeSurfaceCreated() {
    NativeEngine.record("nativeSurfaceCreated");
  }

  @Implementation
  protected static void nativeDrawFrame() {
    NativeEngine.record("nativeDrawFrame");
  }

  @Implementation
  protected static void nativeSurfaceChanged() {
    NativeEngine.record("nativeSurfaceChanged");
  }
}
