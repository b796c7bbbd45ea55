package unnamed;

import org.egret.egretframeworknative.MyRenderer;

/**
 * Calls MyRenderer.keyboardDidHide when run; the handler is held but not used.
 */
final class RendererEventTask implements Runnable {

    private ImeHandler handler;

    RendererEventTask(ImeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        MyRenderer.keyboardDidHide();
    }
}
