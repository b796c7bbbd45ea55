/*
 * Calls MyRenderer.surfaceCreated when run, with no renderer check; the view it stores is not
 * used.
 */
package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

public final class SurfaceCreatedTask implements Runnable {

    private GL2JNIView view;

    public SurfaceCreatedTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer.surfaceCreated();
    }
}
