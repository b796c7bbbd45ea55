/*
 * Input filter that trims inserted text so the field never exceeds maxLength characters; -1 means
 * no limit.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import org.egret.egretframeworknative.egretjni.EGTEditText;

public final class MaxLengthFilter
  implements InputFilter
{
  public int maxLength;

  public MaxLengthFilter(EGTEditText editText)
  {
    this.maxLength = -1;
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    // Returning null accepts the change unchanged, and an empty string rejects it.
    CharSequence result = null;
    EgretLog.logDebug("MyMaxLengthFilter", "fileter end " + end + "; start " + start + ";souce = \"" + source.toString() + "\" len = " + source.toString().length());
    if (this.maxLength != -1)
    {
      // Example: maxLength 10, dest holds 8 characters, nothing is replaced and abcd is inserted.
      // room is 2, cut is 2, and ab is kept.
      int room = this.maxLength - (dest.length() - (dend - dstart));
      if (room <= 0)
      {
        result = "";
      }
      else if (room < end - start)
      {
        int cut = room + start;
        // do not cut a surrogate pair in half
        if (Character.isHighSurrogate(source.charAt(cut - 1)) && --cut == start)
          result = "";
        else
          result = source.subSequence(start, cut);
      }
    }
    return result;
  }
}
