/*
 * Shows a YearMonthTimePicker in an alert dialog whose title follows the picked month, for example
 * Mar 2012, and hands the final year and month to a DateSetCallback when Set is pressed. The
 * dialog registers itself as the picker's listener, so each picker change reaches
 * onYearMonthChanged and redraws the title. The picker's values are saved to and restored from the
 * dialog's Bundle under the keys year and month.
 */
package org.quatazo.android.smscounter.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Calendar;

import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.time.DateUtils;

/**
 * A simple dialog containing a {@link YearMonthTimePicker}.
 */
public final class YearMonthDialog extends AlertDialog implements DialogInterface.OnClickListener, OnYearMonthChangedListener {

  private final DateSetCallback callback;
  /**
   * Hold the initial year and month passed in; when Set is pressed, the picker is read instead of
   * these fields.
   */
  int year;
  int month;
  private final YearMonthTimePicker picker;

  public YearMonthDialog(Context context, DateSetCallback callback, int initialYear, int initialMonth) {
    super(context);
    this.callback = callback;
    this.year = initialYear;
    this.month = initialMonth;

    updateTitle(this.year, this.month);
    setButton(DialogInterface.BUTTON_POSITIVE, "Set", this);
    // Cancel has no listener, so it only dismisses and never reaches the callback.
    setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);

    final LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View view = inflater.inflate(R.layout.year_month_time_picker_dialog, null);
    setView(view);
    picker = (YearMonthTimePicker) view.findViewById(R.id.yearMonthTimePicker);

    // initialize state
    picker.setYear(this.year);
    // The picker still has its no-op listener at this point, so these calls do not redraw the
    // title; the title was drawn from the initial values above.
    picker.setMonth(this.month);
    picker.setListener(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (callback != null) {
      // Focus is cleared first, so a field being edited loses focus before the values are read.
      picker.clearFocus();
      callback.onMonthPicked(picker.getYear(), picker.getMonth());
    }
  }

  @Override
  public final void onYearMonthChanged(int year, int month) {
    updateTitle(year, month);
  }

  /**
   * Year and month are replaced in a calendar set to day 1 of now's month, so that a short month
   * does not roll over, then formatted with "MMM yyyy".
   */
  private void updateTitle(int year, int month) {
    final Calendar calendar = Calendar.getInstance();
    // Without day 1, a date such as the 31st would roll over: setting month 1 (February) would
    // show March.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    setTitle(DateUtils.format(calendar.getTime(), "MMM yyyy"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Bundle onSaveInstanceState() {
    Bundle state = super.onSaveInstanceState();
    state.putInt("year", picker.getYear());
    state.putInt("month", picker.getMonth());
    return state;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Month is zero-based, so a saved 2 restores March; getInt yields 0 for a missing key.
    int year = savedInstanceState.getInt("year");
    int month = savedInstanceState.getInt("month");
    picker.setYear(year);
    picker.setMonth(month);
    picker.setListener(this);
    updateTitle(year, month);
  }


}
