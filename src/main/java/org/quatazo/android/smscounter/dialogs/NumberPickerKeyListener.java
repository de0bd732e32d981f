/*
 * Lets only digits into the picker's text and rejects any edit whose resulting text the picker
 * maps past its end position.
 */
package org.quatazo.android.smscounter.dialogs;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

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
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // The superclass returns null when it keeps the inserted chars unchanged, and otherwise
    // returns the digits it kept.
    CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
    if (filtered == null) {
      filtered = source.subSequence(start, end);
    }
    String result = String.valueOf(dest.subSequence(0, dstart)) + filtered + dest.subSequence(dend, dest.length());
    // Empty text is let through so the field can be cleared.
    if ("".equals(result)) {
      return result;
    }
    if (picker.getSelectedPosition(result) > picker.end) {
      return "";
    } else {
      return filtered;
    }
  }
}
