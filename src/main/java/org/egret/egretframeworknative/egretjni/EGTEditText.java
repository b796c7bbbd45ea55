package org.egret.egretframeworknative.egretjni;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.EditText;

import org.egret.egretframeworknative.GL2JNIView;

import unnamed.MaxLengthFilter;
import unnamed.TextInputWatcher;

/**
 * The hidden field that takes keyboard text for the engine.
 */
public class EGTEditText extends EditText {
  public final MaxLengthFilter maxLengthFilter = new MaxLengthFilter(this);

  public EGTEditText(Context context) {
    super(context);
    // setFilters replaces the default filters, so the max-length filter is the only one.
    setFilters(new InputFilter[] {maxLengthFilter});
  }

  public void setTextInputWatcher(TextInputWatcher watcher) {
    setOnEditorActionListener(watcher);
  }

  /**
   * The back key while the field has the keyboard closes it (message 5).
   */
  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Only while focused and with a view present; the key still goes on to the default handling
    // below.
    if (keyCode == KeyEvent.KEYCODE_BACK && isFocused() && GL2JNIView.instance != null) {
      GL2JNIView.instance.imeHandler.sendEmptyMessage(5);
    }
    return super.onKeyPreIme(keyCode, event);
  }
}
