package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Passes the three arrays to MyRenderer.touchesMove as they are. The arrays are not copied, so
 * the caller must not change them before run.
 */
public final class RendererArrayTaskA implements Runnable {

    private GL2JNIView view;
    private final int[] indices;
    private final float[] valuesA;
    private final float[] valuesB;

    public RendererArrayTaskA(GL2JNIView _view, int[] _indices, float[] _valuesA, float[] _valuesB) {
        this.view = _view;
        this.indices = _indices;
        this.valuesA = _valuesA;
        this.valuesB = _valuesB;
    }

    @Override
    public void run() {
        MyRenderer.touchesMove(this.indices, this.valuesA, this.valuesB);
    }
}
