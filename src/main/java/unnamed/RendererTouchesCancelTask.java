package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Passes the arrays to MyRenderer.touchesCancel as they are. The arrays are not copied, so the
 * caller must not change them before run.
 */
public final class RendererTouchesCancelTask implements Runnable {

    private GL2JNIView view;
    private final int[] ids;
    private final float[] xs;
    private final float[] ys;

    /**
     * Index n of each array is one pointer. GL2JNIView builds fresh arrays for every event, so
     * they stay unchanged until run.
     */
    public RendererTouchesCancelTask(GL2JNIView _view, int[] _ids, float[] _xs, float[] _ys) {
        this.view = _view;
        this.ids = _ids;
        this.xs = _xs;
        this.ys = _ys;
    }

    @Override
    public void run() {
        MyRenderer.touchesCancel(this.ids, this.xs, this.ys);
    }
}
