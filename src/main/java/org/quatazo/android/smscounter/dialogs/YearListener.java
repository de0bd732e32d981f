/*
 * Copies each new year picker value into YearMonthTimePicker's year field, then reports the year
 * and month pair.
 */
package org.quatazo.android.smscounter.dialogs;

final class YearListener implements OnValueChangedListener {
    final YearMonthTimePicker picker;

    YearListener(YearMonthTimePicker yearMonthTimePicker) {
      picker = yearMonthTimePicker;
    }

    @Override
    public final void onValueChanged(int value) {
      picker.year = value;
      picker.notifyChanged();
    }
  }
