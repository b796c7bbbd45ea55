/*
 * Handler that drives the soft keyboard and alert dialogs for a GL2JNIView. Message 2 loads the
 * given text into the view's edit text and queues ShowKeyboardTask through queueEvent. Messages 3
 * and 5 detach the text watcher and move focus back to the view; 3 then queues HideKeyboardTask,
 * and 5 queues RendererEventTask. Message 4 shows a title-and-message dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.egret.egretframeworknative.GL2JNIView;

/**
 * Handles messages 2 to 5. Every message is ignored while GL2JNIView.instance is null.
 */
public final class ImeHandler extends Handler {
    /**
     * HideKeyboardTask reads this through handler.view; it is fixed at construction.
     */
    GL2JNIView view;

    public ImeHandler(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public final void handleMessage(Message message) {
        if (GL2JNIView.instance == null) {
            return;
        }

        switch (message.what) {
            case 2:
                EgretLog.logDebug("GL2JNIView", "HANDLER_OPEN_IME_KEYBOARD edittext isfocused = " + (GL2JNIView.getEditText(this.view) != null && GL2JNIView.getEditText(this.view).isFocused()));
                if (GL2JNIView.getEditText(this.view) != null) {
                    // Nothing happens unless the edit text accepts focus.
                    if (GL2JNIView.getEditText(this.view).requestFocus()) {
                        // The watcher is removed before setText and append so that loading the
                        // preset text does not fire it, then reattached for the user's typing.
                        GL2JNIView.getEditText(this.view).removeTextChangedListener(GL2JNIView.getTextInputWatcher());
                        GL2JNIView.getEditText(this.view).setText("");
                        // message.obj must be a String for this message.
                        String content = (String) message.obj;
                        GL2JNIView.getEditText(this.view).append(content);
                        GL2JNIView.getEditText(this.view).addTextChangedListener(GL2JNIView.getTextInputWatcher());
                        GL2JNIView.instance.queueEvent(new ShowKeyboardTask(this));
                        EgretLog.logDebug("GL2JNIView", "showSoftInput");
                    }
                }
                break;
            case 3:
                EgretLog.logDebug("GL2JNIView", "HANDLER_CLOSE_IME_KEYBOARD");
                if (GL2JNIView.getEditText(this.view) != null) {
                    // The watcher stays detached after close until message 2 reattaches it.
                    GL2JNIView.getEditText(this.view).removeTextChangedListener(GL2JNIView.getTextInputWatcher());
                    this.view.requestFocus();
                    this.view.queueEvent(new HideKeyboardTask(this));
                    EgretLog.logDebug("GLSurfaceView", "HideSoftInput");
                }
                break;
            case 4:
                // The dialog appears only while the view has a renderer.
                if (GL2JNIView.getRenderer(this.view) != null) {
                    // obj must be a String array with the title at index 0 and the message at
                    // index 1.
                    String[] texts = (String[]) message.obj;
                    new AlertDialog.Builder(this.view.getContext())
                            .setTitle(texts[0])
                            .setMessage(texts[1])
                            .setPositiveButton("Ok", new DismissDialogListener(this))
                            .create()
                            .show();
                }
                break;
            case 5:
                if (GL2JNIView.getEditText(this.view) != null) {
                    GL2JNIView.getEditText(this.view).removeTextChangedListener(GL2JNIView.getTextInputWatcher());
                    this.view.requestFocus();

                    if (GL2JNIView.getRenderer(this.view) != null) {
                        this.view.queueEvent(new RendererEventTask(this));
                    }
                }
                break;
        }
    }
}
