package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Carries one pointer-down event. The view is held but not used; the id and position go straight
 * to MyRenderer.touchesBegin.
 */
public final class RendererPointerDownTask implements Runnable {

    private GL2JNIView view;
    private final int pointerId;
    private final float posX;
    private final float posY;

    public RendererPointerDownTask(GL2JNIView _view, int _pointerId, float _posX, float _posY) {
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
