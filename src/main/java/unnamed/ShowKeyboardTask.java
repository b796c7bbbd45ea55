/*
 * Shows the soft keyboard for the edit text of GL2JNIView.instance, waits 200 ms, then tells the
 * renderer the keyboard is shown. It works through that static instance, not through the handler
 * it is given.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

final class ShowKeyboardTask implements Runnable {

    ShowKeyboardTask(ImeHandler handler) {
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) GL2JNIView.instance.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(GL2JNIView.getEditText(GL2JNIView.instance), 0);

        try {
            Thread.sleep(200L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyRenderer.keyboardDidShow();
    }
}
