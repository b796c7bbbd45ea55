package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Passes the arrays to MyRenderer.touchesCancel as they are. The arrays are not copied, so the
 * caller must not change them before run.
 */
public final class RendererArrayTaskB implements Runnable {

    private GL2JNIView view;
    private final int[] indices;
    private final float[] valuesA;
    private final float[] valuesB;

    public RendererArrayTaskB(GL2JNIView _view, int[] _indices, float[] _valuesA, float[] _valuesB) {
        this.view = _view;
        this.indices = _indices;
        this.valuesA = _valuesA;
        this.valuesB = _valuesB;
    }

    @Override
    public void run() {
        MyRenderer.touchesCancel(this.indices, this.valuesA, this.valuesB);
    }
}
