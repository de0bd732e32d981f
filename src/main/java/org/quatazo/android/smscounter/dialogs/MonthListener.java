/*
 * Copies each new month picker value into YearMonthTimePicker's month field, then reports the year
 * and month pair.
 */
package org.quatazo.android.smscounter.dialogs;

final class MonthListener implements OnValueChangedListener {
    final YearMonthTimePicker picker;

    MonthListener(YearMonthTimePicker yearMonthTimePicker) {
      picker = yearMonthTimePicker;
    }

    @Override
    public final void onValueChanged(int value) {
      picker.month = value;
      picker.notifyChanged();
    }
  }
