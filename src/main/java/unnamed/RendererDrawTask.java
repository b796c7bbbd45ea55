package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Calls MyRenderer.drawFrame when run. The view is held but not used.
 */
public final class RendererDrawTask implements Runnable {

    private GL2JNIView view;

    public RendererDrawTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer.drawFrame();
    }
}
