package unnamed;

import org.egret.egretframeworknative.GL2JNIView;

/**
 * Calls a() on GL2JNIView.b(view), and only when that is non-null.
 */
public final class ViewCallbackTask implements Runnable {

    private GL2JNIView view;

    public ViewCallbackTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        if (GL2JNIView.b(this.view) != null) {
            GL2JNIView.b(this.view).a();
        }
    }
}
