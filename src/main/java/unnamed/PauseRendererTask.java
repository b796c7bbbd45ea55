package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Clears the renderer's running flag before the native pause, so the flag is already off by the
 * time native code runs.
 */
public final class PauseRendererTask implements Runnable {

    private GL2JNIView view;

    public PauseRendererTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer renderer = GL2JNIView.getRenderer(this.view);
        EgretLog.logInfo("MyRenderer", "handleOnPause");
        renderer.running = false;
        MyRenderer.nativeOnPause();
    }
}
