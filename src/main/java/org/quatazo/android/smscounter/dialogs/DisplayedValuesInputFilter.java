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
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    if (picker.displayedValues != null) {
      String inserted = String.valueOf(source.subSequence(start, end));
      // The text as it would read after the edit: dest before dstart, then the new chars, then
      // dest from dend on.
      String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
      result = result.toLowerCase();
      for (String value : picker.displayedValues) {
        if (value.toLowerCase().startsWith(result)) {
          return inserted;
        }
      }

      // Returning "" drops the insertion.
      return "";
    } else {
      return picker.numberInputFilter.filter(source, start, end, dest, dstart, dend);
    }
  }
}
