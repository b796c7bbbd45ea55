/*
 * Connects GLSurfaceView's renderer callbacks and the view's input tasks to native engine
 * functions, with each static wrapper forwarding its arguments unchanged to one private native.
 * Surface creation and size changes always reach the engine, while frames are drawn only while
 * running is true. running starts false, so frames are skipped until it is set. nativeRunGame is
 * called by EgretRuntime from a task queued on the view.
 */
package org.egret.egretframeworknative;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL thread's side of the engine: renderer callbacks, touches and text go to the natives.
 */
public class MyRenderer implements GLSurfaceView.Renderer {
  /** Frames are drawn only while the game runs. */
  public boolean running;
  /** When the game last resumed. */
  public long resumeTime;

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    surfaceCreated();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    // The width and height are not passed on; the native side gets only the notice of a change.
    surfaceChanged();
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    // While running is false the frame is skipped, but the callback still returns normally.
    if (running) {
      drawFrame();
    }
  }

  public static void touchesBegin(int id, float x, float y) {
    nativeTouchesBegin(id, x, y);
  }

  public static void touchesEnd(int id, float x, float y) {
    nativeTouchesEnd(id, x, y);
  }

  /**
   * Arrays are handed on as received, so index n in ids, xs and ys describes one pointer.
   */
  public static void touchesMove(int[] ids, float[] xs, float[] ys) {
    nativeTouchesMove(ids, xs, ys);
  }

  public static void touchesCancel(int[] ids, float[] xs, float[] ys) {
    nativeTouchesCancel(ids, xs, ys);
  }

  public static void insertText(String text) {
    nativeInsertText(text);
  }

  public static void deleteBackward() {
    nativeDeleteBackward();
  }

  public static void keyboardDidShow() {
    nativeKeyboardDidShow();
  }

  public static void keyboardDidHide() {
    nativeKeyboardDidHide();
  }

  /** Clears the engine's text before a full-screen editor's text is inserted. */
  public static void clearText() {
    nativeClearText();
  }

  public static void surfaceCreated() {
    nativeSurfaceCreated();
  }

  public static void drawFrame() {
    nativeDrawFrame();
  }

  public static void surfaceChanged() {
    nativeSurfaceChanged();
  }

  /**
   * Takes the game root path and is reached only through a task queued on the GL view.
   */
  public static native void nativeRunGame(String gameRoot);

  public static native void nativeOnPause();

  public static native void nativeOnResume();

  public static native void nativeStopGame();

  private static native void nativeTouchesBegin(int id, float x, float y);

  private static native void nativeTouchesEnd(int id, float x, float y);

  private static native void nativeTouchesMove(int[] ids, float[] xs, float[] ys);

  private static native void nativeTouchesCancel(int[] ids, float[] xs, float[] ys);

  private static native void nativeInsertText(String text);

  private static native void nativeDeleteBackward();

  private static native void nativeKeyboardDidShow();

  private static native void nativeKeyboardDidHide();

  private static native void nativeClearText();

  private static native void nativeSurfaceCreated();

  private static native void nativeDrawFrame();

  private static native void nativeSurfaceChanged();
}
