/*
 * Renders through its own MyRenderer and turns input and lifecycle into tasks queued to the GL
 * thread. Touches become per-pointer or whole-set tasks, inserted text becomes a string task, and
 * pause and resume queue renderer tasks after the base class call. The last view built is kept in
 * the static instance, through which the engine's static entries post keyboard and alert messages
 * to the ImeHandler. The constructor also ties the edit field to a new TextInputWatcher.
 */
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
import unnamed.RendererPointerDownTask;
import unnamed.RendererPointerUpTask;
import unnamed.RendererStringTask;
import unnamed.RendererTouchesCancelTask;
import unnamed.RendererTouchesMoveTask;
import unnamed.ResumeRendererTask;
import unnamed.TextInputWatcher;

/**
 * The game's GL view: it hands touches, text and lifecycle to the renderer on the GL thread.
 */
public class GL2JNIView extends GLSurfaceView {
  private static final String TAG = "GL2JNIView";
  /** The current view. */
  public static GL2JNIView instance;
  private static TextInputWatcher textInputWatcher;

  public EgretRuntime runtime;
  public EGTEditText editText;
  public final ImeHandler imeHandler;
  private final MyRenderer renderer = new MyRenderer();

  public GL2JNIView(Context context, EgretRuntime runtime, EGTEditText editText) {
    super(context);
    instance = this;
    this.runtime = runtime;
    this.editText = editText;
    // Both EGL helpers are set before setRenderer, since GLSurfaceView throws if they are set
    // after it.
    setEGLContextFactory(new EglContextFactory());
    setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 16, 8));
    setRenderer(renderer);
    setFocusableInTouchMode(true);
    imeHandler = new ImeHandler(this);
    textInputWatcher = new TextInputWatcher(this);
    editText.setTextInputWatcher(textInputWatcher);
  }

  public void insertText(String text) {
    queueEvent(new RendererStringTask(this, text));
  }

  public static MyRenderer getRenderer(GL2JNIView view) {
    return view.renderer;
  }

  public static EGTEditText getEditText(GL2JNIView view) {
    return view.editText;
  }

  public static TextInputWatcher getTextInputWatcher() {
    return textInputWatcher;
  }

  public static String getLogTag() {
    return TAG;
  }

  /**
   * Logs every pending EGL error.
   */
  public static void checkEglError(String prompt, EGL10 egl) {
    int error;
    // eglGetError returns the last error and resets it to EGL_SUCCESS, so the loop ends once no
    // error remains. Each error is logged in hex; for example, 255 logs as 0xff.
    while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
      EgretLog.logError(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // All pointers go into parallel arrays by pointer index, so move and cancel pass the whole set
    // while down and up use only the acting pointer.
    int count = event.getPointerCount();
    int[] ids = new int[count];
    float[] xs = new float[count];
    float[] ys = new float[count];
    for (int n = 0; n < count; n++) {
      ids[n] = event.getPointerId(n);
      xs[n] = event.getX(n);
      ys[n] = event.getY(n);
    }
    // getActionIndex gives the acting pointer's index. For example, with two fingers down and the
    // second lifting, index 1 selects ids[1], xs[1] and ys[1].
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
        // New arrays are made for each event, so the queued tasks can hold them without copying.
        queueEvent(new RendererTouchesMoveTask(this, ids, xs, ys));
        break;
      case MotionEvent.ACTION_CANCEL:
        queueEvent(new RendererTouchesCancelTask(this, ids, xs, ys));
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
    if (instance != null) {
      // The limit is set at once on the calling thread, before message 2 with the text is posted
      // to the handler.
      instance.editText.maxLengthFilter.maxLength = maxLength;
      Message.obtain(instance.imeHandler, 2, text).sendToTarget();
    }
  }

  /**
   * The engine's entry: closes the keyboard.
   */
  public static void closeKeyboard() {
    if (instance != null) {
      instance.imeHandler.sendEmptyMessage(3);
    }
  }

  /**
   * The engine's entry: shows an alert with a title and a message.
   */
  public static void showAlert(String title, String message) {
    if (instance != null) {
      Message.obtain(instance.imeHandler, 4, new String[] {title, message}).sendToTarget();
    }
  }
}
