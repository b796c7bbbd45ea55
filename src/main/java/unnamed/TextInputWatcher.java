package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.egret.egretframeworknative.GL2JNIView;

/**
 * Sends typed text from the edit field to the GL view, as added text or as one delete event per
 * removed char.
 */
public final class TextInputWatcher
  implements TextWatcher, TextView.OnEditorActionListener
{
  public GL2JNIView glView;
  private String previousText;

  public TextInputWatcher(GL2JNIView paramGL2JNIView)
  {
    this.glView = paramGL2JNIView;
  }

  /**
   * In fullscreen IME mode the text goes over in onEditorAction, not per keystroke.
   */
  private boolean isImeFullscreen()
  {
    return ((InputMethodManager)this.glView.editText.getContext().getSystemService("input_method")).isFullscreenMode();
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((this.glView.editText == paramTextView) && (isImeFullscreen()))
    {
      // Action 6 is IME_ACTION_DONE.
      if ((paramInt == 6) && (this.glView != null))
      {
        GL2JNIView localGL2JNIView2 = this.glView;
        localGL2JNIView2.queueEvent(new RendererFlushTask(localGL2JNIView2));
      }
      this.glView.insertText(paramTextView.getText().toString());
    }
    // On done, focus goes back to the GL view whether or not the IME is fullscreen.
    if (paramInt == 6)
    {
      GL2JNIView localGL2JNIView1 = this.glView;
      localGL2JNIView1.requestFocus();
    }
    return false;
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.previousText = paramCharSequence.toString();
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (!isImeFullscreen())
    {
      // Only appends at the end are sent. A shrink sends one reset event per removed char, and an
      // equal-length change sends nothing.
      int i = paramEditable.length() - this.previousText.length();
      if (i > 0)
      {
        String str = paramEditable.subSequence(this.previousText.length(), paramEditable.length()).toString();
        this.glView.insertText(str);
        return;
      }
      while (i < 0)
      {
        GL2JNIView localGL2JNIView = this.glView;
        localGL2JNIView.queueEvent(new RendererResetTask(localGL2JNIView));
        i++;
      }
    }
  }
}
