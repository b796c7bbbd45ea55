/*
 * Gives a touched view input focus on press and release, while leaving the touch for the view
 * itself to handle.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchFocusListener
    implements View.OnTouchListener
{

    TouchFocusListener(EgretWebViewPlugin plugin)
    {
        super();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent me)
    {
        switch(me.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                view.requestFocus();
                // A second request is made only when the first did not take focus.
                if (!view.hasFocus())
                    view.requestFocus();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so normal touch handling continues.
        return false;
    }
}
