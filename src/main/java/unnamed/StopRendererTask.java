package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Clears the renderer's running flag and then stops the game in native code.
 */
public final class StopRendererTask implements Runnable {

    private GL2JNIView view;

    public StopRendererTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer renderer = GL2JNIView.getRenderer(this.view);
        EgretLog.logInfo("MyRenderer", "MyRenderer stopGame");
        renderer.running = false;
        MyRenderer.nativeStopGame();
    }
}
