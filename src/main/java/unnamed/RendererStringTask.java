package unnamed;

import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.MyRenderer;

/**
 * Passes the stored text to MyRenderer.insertText on the thread that runs this task.
 */
public final class RendererStringTask implements Runnable {

    private GL2JNIView view;
    private final String text;

    public RendererStringTask(GL2JNIView _view, String _text) {
        this.view = _view;
        this.text = _text;
    }

    @Override
    public void run() {
        MyRenderer.insertText(this.text);
    }
}
