package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Calls MyRenderer.surfaceCreated, and only when the view has a renderer.
 */
public final class ViewCallbackTask implements Runnable {

    private GL2JNIView view;

    public ViewCallbackTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        if (GL2JNIView.getRenderer(this.view) != null) {
            MyRenderer.surfaceCreated();
        }
    }
}
