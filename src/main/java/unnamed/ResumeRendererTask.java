package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Sets flag c and timestamp d before requesting a render, so the first frame after resume sees
 * fresh values.
 */
public final class ResumeRendererTask implements Runnable {

    private GL2JNIView view;

    public ResumeRendererTask(GL2JNIView _view) {
        this.view = _view;
    }

    @Override
    public void run() {
        MyRenderer renderer = GL2JNIView.a(this.view);
        renderer.c = true;
        renderer.d = System.currentTimeMillis();

        if (GL2JNIView.b != null) {
            GL2JNIView.b.requestRender();
        }

        MyRenderer.nativeOnResume();
    }
}
