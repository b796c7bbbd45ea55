package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Forwards the pointer id and position to MyRenderer.touchesEnd. The view is held but not used.
 */
public final class RendererPointerUpTask implements Runnable {

    private GL2JNIView view;
    private final int pointerId;
    private final float posX;
    private final float posY;

    public RendererPointerUpTask(GL2JNIView _view, int _pointerId, float _posX, float _posY) {
        this.view = _view;
        this.pointerId = _pointerId;
        this.posX = _posX;
        this.posY = _posY;
    }

    @Override
    public void run() {
        MyRenderer.touchesEnd(this.pointerId, this.posX, this.posY);
    }
}
