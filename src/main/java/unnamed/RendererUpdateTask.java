package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Calls MyRenderer.surfaceChanged when run. The view is held but not used.
 */
public final class RendererUpdateTask implements Runnable {

    private GL2JNIView view;

    public RendererUpdateTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer.surfaceChanged();
    }
}
