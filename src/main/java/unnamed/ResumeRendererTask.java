package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Sets the running flag and resume time before requesting a render, so the first frame after
 * resume sees fresh values.
 */
public final class ResumeRendererTask implements Runnable {

    private GL2JNIView view;

    public ResumeRendererTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer renderer = GL2JNIView.getRenderer(this.view);
        renderer.running = true;
        renderer.resumeTime = System.currentTimeMillis();

        if (GL2JNIView.instance != null) {
            GL2JNIView.instance.requestRender();
        }

        MyRenderer.nativeOnResume();
    }
}
