/*
 * Hides the soft keyboard for the window that holds the view's edit text; ImeHandler queues this
 * task when it closes the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.egret.egretframeworknative.GL2JNIView;

final class HideKeyboardTask implements Runnable {

    private ImeHandler handler;

    HideKeyboardTask(ImeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) this.handler.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(GL2JNIView.getEditText(this.handler.view).getWindowToken(), 0);
    }
}
