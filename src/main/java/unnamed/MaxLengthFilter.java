package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import org.egret.egretframeworknative.egretjni.EGTEditText;

/**
 * Input filter that caps the text length at maxLength characters.
 */
public final class MaxLengthFilter
  implements InputFilter
{
  public int maxLength;

  public MaxLengthFilter(EGTEditText paramEGTEditText)
  {
    this.maxLength = -1;
  }

  @Override
  public final CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
  {
    CharSequence localCharSequence = null;
    EgretLog.logDebug("MyMaxLengthFilter", "fileter end " + paramInt2 + "; start " + paramInt1 + ";souce = \"" + paramCharSequence.toString() + "\" len = " + paramCharSequence.toString().length());
    // -1 means no limit; returning null accepts the input unchanged.
    if (this.maxLength != -1)
    {
      // Room left after the replaced range is removed. Example: maxLength 10, dest length 8,
      // replacing 2 chars gives 10 - 6 = 4.
      int i = this.maxLength - (paramSpanned.length() - (paramInt4 - paramInt3));
      if (i <= 0)
      {
        localCharSequence = "";
      }
      else if (i < paramInt2 - paramInt1)
      {
        int j = i + paramInt1;
        // do not cut a surrogate pair in half
        if (Character.isHighSurrogate(paramCharSequence.charAt(j - 1)) && --j == paramInt1)
          localCharSequence = "";
        else
          localCharSequence = paramCharSequence.subSequence(paramInt1, j);
      }
    }
    return localCharSequence;
  }
}
