package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Makes the same MyRenderer.touchesEnd call as RendererPointerUpTask, so cancel and up events
 * are not told apart here.
 */
public final class RendererPointerCancelTask implements Runnable {

    private GL2JNIView view;
    private final int pointerId;
    private final float posX;
    private final float posY;

    public RendererPointerCancelTask(GL2JNIView _view, int _pointerId, float _posX, float _posY) {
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
