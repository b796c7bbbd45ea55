/*
 * Relays edits from the hidden EditText to the GL view. With a fullscreen input method, the whole
 * text is sent when an editor action fires. Otherwise afterTextChanged compares the text with the
 * snapshot from beforeTextChanged, inserts appended characters and queues one reset task per
 * removed character.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.egret.egretframeworknative.GL2JNIView;

public final class TextInputWatcher
  implements TextWatcher, TextView.OnEditorActionListener
{
  public GL2JNIView glView;
  private String previousText;

  public TextInputWatcher(GL2JNIView glView)
  {
    this.glView = glView;
  }

  private boolean isImeFullscreen()
  {
    return ((InputMethodManager)this.glView.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isFullscreenMode();
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
  {
    if ((this.glView.editText == textView) && (isImeFullscreen()))
    {
      if ((actionId == EditorInfo.IME_ACTION_DONE) && (this.glView != null))
      {
        this.glView.queueEvent(new RendererFlushTask(this.glView));
      }
      // In fullscreen mode the whole field is inserted at once, and Done first queues a flush on
      // the GL thread.
      this.glView.insertText(textView.getText().toString());
    }
    if (actionId == EditorInfo.IME_ACTION_DONE)
    {
      this.glView.requestFocus();
    }
    // Returning false leaves the action to the default handling.
    return false;
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    // Snapshot that afterTextChanged uses to size the change.
    this.previousText = text.toString();
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    if (!isImeFullscreen())
    {
      // Example: abc to abcde inserts de, and abc to a queues two reset tasks. Added text is
      // always taken as the tail after the old length.
      int delta = editable.length() - this.previousText.length();
      if (delta > 0)
      {
        String added = editable.subSequence(this.previousText.length(), editable.length()).toString();
        this.glView.insertText(added);
        return;
      }
      while (delta < 0)
      {
        this.glView.queueEvent(new RendererResetTask(this.glView));
        delta++;
      }
    }
  }
}
