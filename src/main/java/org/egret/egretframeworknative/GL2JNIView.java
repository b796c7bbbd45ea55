package org.egret.egretframeworknative;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;

import org.egret.egretframeworknative.egretjni.EGTEditText;

import unnamed.EglConfigChooser;
import unnamed.EglContextFactory;
import unnamed.EgretLog;
import unnamed.ImeHandler;
import unnamed.PauseRendererTask;
import unnamed.RendererArrayTaskA;
import unnamed.RendererArrayTaskB;
import unnamed.RendererPointerDownTask;
import unnamed.RendererPointerUpTask;
import unnamed.RendererStringTask;
import unnamed.ResumeRendererTask;
import unnamed.TextInputWatcher;

/**
 * The game's GL view: it hands touches, text and lifecycle to the renderer on the GL thread.
 */
public class GL2JNIView extends GLSurfaceView {
  private static final String TAG = "GL2JNIView";
  /** The current view. */
  public static GL2JNIView b;
  private static TextInputWatcher textInputWatcher;

  public EgretRuntime c;
  public EGTEditText e;
  public final ImeHandler imeHandler;
  private final MyRenderer renderer = new MyRenderer();

  public GL2JNIView(Context context, EgretRuntime runtime, EGTEditText editText) {
    super(context);
    b = this;
    c = runtime;
    e = editText;
    setEGLContextFactory(new EglContextFactory((byte) 0));
    setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 16, 8));
    setRenderer(renderer);
    setFocusableInTouchMode(true);
    imeHandler = new ImeHandler(this);
    textInputWatcher = new TextInputWatcher(this);
    editText.setTextInputWatcher(textInputWatcher);
  }

  public void a(String text) {
    queueEvent(new RendererStringTask(this, text));
  }

  public static MyRenderer a(GL2JNIView view) {
    return view.renderer;
  }

  public static MyRenderer b(GL2JNIView view) {
    return view.renderer;
  }

  public static EGTEditText c(GL2JNIView view) {
    return view.e;
  }

  public static TextInputWatcher c() {
    return textInputWatcher;
  }

  public static String b() {
    return TAG;
  }

  /**
   * Logs every pending EGL error.
   */
  public static void a(String prompt, EGL10 egl) {
    int error;
    while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
      EgretLog.logError(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int count = event.getPointerCount();
    int[] ids = new int[count];
    float[] xs = new float[count];
    float[] ys = new float[count];
    for (int n = 0; n < count; n++) {
      ids[n] = event.getPointerId(n);
      xs[n] = event.getX(n);
      ys[n] = event.getY(n);
    }
    int index = event.getActionIndex();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        queueEvent(new RendererPointerDownTask(this, ids[index], xs[index], ys[index]));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        queueEvent(new RendererPointerUpTask(this, ids[index], xs[index], ys[index]));
        break;
      case MotionEvent.ACTION_MOVE:
        queueEvent(new RendererArrayTaskA(this, ids, xs, ys));
        break;
      case MotionEvent.ACTION_CANCEL:
        queueEvent(new RendererArrayTaskB(this, ids, xs, ys));
        break;
    }
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    queueEvent(new PauseRendererTask(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    queueEvent(new ResumeRendererTask(this));
  }

  /**
   * The engine's entry: opens the keyboard with the engine's text and max length (-1: none).
   */
  public static void openKeyboard(String text, int maxLength) {
    if (b != null) {
      b.e.maxLengthFilter.maxLength = maxLength;
      Message.obtain(b.imeHandler, 2, text).sendToTarget();
    }
  }

  /**
   * The engine's entry: closes the keyboard.
   */
  public static void closeKeyboard() {
    if (b != null) {
      b.imeHandler.sendEmptyMessage(3);
    }
  }

  /**
   * The engine's entry: shows an alert with a title and a message.
   */
  public static void showAlert(String title, String message) {
    if (b != null) {
      Message.obtain(b.imeHandler, 4, new String[] {title, message}).sendToTarget();
    }
  }
}
