package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Makes the same MyRenderer.touchesBegin call as RendererPointerDownTask, so move and down
 * events are not told apart here.
 */
public final class RendererPointerMoveTask implements Runnable {

    private GL2JNIView view;
    private final int pointerId;
    private final float posX;
    private final float posY;

    public RendererPointerMoveTask(GL2JNIView _view, int _pointerId, float _posX, float _posY) {
        this.view = _view;
        this.pointerId = _pointerId;
        this.posX = _posX;
        this.posY = _posY;
    }

    @Override
    public void run() {
        MyRenderer.touchesBegin(this.pointerId, this.posX, this.posY);
    }
}
