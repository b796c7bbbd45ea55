package org.egret.egretframeworknative;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL thread's side of the engine: renderer callbacks, touches and text go to the natives.
 */
public class MyRenderer implements GLSurfaceView.Renderer {
  /** Frames are drawn only while the game runs. */
  public boolean c;
  /** When the game last resumed. */
  public long d;

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    a();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    h();
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    if (c) {
      b();
    }
  }

  public static void a(int id, float x, float y) {
    nativeTouchesBegin(id, x, y);
  }

  public static void b(int id, float x, float y) {
    nativeTouchesEnd(id, x, y);
  }

  public static void a(int[] ids, float[] xs, float[] ys) {
    nativeTouchesMove(ids, xs, ys);
  }

  public static void b(int[] ids, float[] xs, float[] ys) {
    nativeTouchesCancel(ids, xs, ys);
  }

  public static void a(String text) {
    nativeInsertText(text);
  }

  public static void c() {
    nativeDeleteBackward();
  }

  public static void d() {
    nativeKeyboardDidShow();
  }

  public static void e() {
    nativeKeyboardDidHide();
  }

  /** Clears the engine's text before a full-screen editor's text is inserted. */
  public static void f() {
    nativeClearText();
  }

  public static void a() {
    nativeSurfaceCreated();
  }

  public static void b() {
    nativeDrawFrame();
  }

  public static void h() {
    nativeSurfaceChanged();
  }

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
