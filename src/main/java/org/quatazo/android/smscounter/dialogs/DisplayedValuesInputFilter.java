package org.quatazo.android.smscounter.dialogs;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * With displayed names set, an edit is kept only if the resulting text is a case-insensitive
 * prefix of some name, e.g. "ja" for "Jan". Without names, the numeric filter decides.
 */
final class DisplayedValuesInputFilter implements InputFilter {
  final NumberPicker picker;

  DisplayedValuesInputFilter(NumberPicker numberpicker) {
    picker = numberpicker;
  }

  @Override
  public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l) {
    if (picker.displayedValues != null) {
      String charSeq = String.valueOf(charsequence.subSequence(i, j));
      String s = String.valueOf(spanned.subSequence(0, k));
      // The text as it would read after the edit: dest before k, then the new chars, then dest
      // from l on.
      String s1 = String.valueOf((new StringBuilder(String.valueOf(s))).append(charSeq).append(spanned.subSequence(l, spanned.length())));
      s1 = s1.toLowerCase();
      String values[] = picker.displayedValues;
      int j1 = values.length;
      for (int k1 = 0; k1 < j1; k1++) {
        String s2 = values[k1];
        if (s2.toLowerCase().startsWith(s1)) {
          return charSeq;
        }
      }

      // Returning "" drops the insertion.
      return "";
    } else {
      return picker.numberInputFilter.filter(charsequence, i, j, spanned, k, l);
    }
  }
}
