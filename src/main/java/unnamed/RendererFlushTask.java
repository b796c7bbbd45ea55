package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Calls MyRenderer.clearText when run. The view is held but not used.
 */
public final class RendererFlushTask implements Runnable {

    private GL2JNIView view;

    public RendererFlushTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer.clearText();
    }
}
