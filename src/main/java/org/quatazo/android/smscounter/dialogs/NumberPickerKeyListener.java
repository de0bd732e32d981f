package org.quatazo.android.smscounter.dialogs;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

/**
 * Accepts only DIGIT_CHARACTERS, and rejects an edit whose resulting text would map past
 * picker.end.
 */
final class NumberPickerKeyListener extends NumberKeyListener {
  final NumberPicker picker;

  NumberPickerKeyListener(NumberPicker numberpicker) {
    picker = numberpicker;
  }

  @Override
  public final int getInputType() {
    return InputType.TYPE_CLASS_NUMBER;
  }

  @Override
  protected final char[] getAcceptedChars() {
    return NumberPicker.DIGIT_CHARACTERS;
  }

  @Override
  public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l) {
    CharSequence charsequence1 = super.filter(charsequence, i, j, spanned, k, l);
    // A null result from super.filter means the source is kept unchanged, so the original slice is
    // used.
    if (charsequence1 == null) {
      charsequence1 = charsequence.subSequence(i, j);
    }
    String prefix = String.valueOf(String.valueOf(spanned.subSequence(0, k)));
    String s = String.valueOf((new StringBuilder(String.valueOf(prefix))).append(charsequence1).append(spanned.subSequence(l, spanned.length()).toString()));
    // An empty field is allowed, so the user can clear it and retype.
    if ("".equals(s)) {
      return s;
    }
    // Only the upper bound is checked while typing.
    if (picker.getSelectedPosition(s) > picker.end) {
      return "";
    } else {
      return charsequence1;
    }
  }
}
