package org.quatazo.android.smscounter;

import java.util.Calendar;

import org.quatazo.android.smscounter.dialogs.DateSetCallback;

/**
 * Receives the picked year and month from YearMonthDialog.
 */
final class DateSelectionListener implements DateSetCallback {
    final SmsCounterActivity activity;

    DateSelectionListener(SmsCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMonthPicked(int year, int monthOfYear) {
        Calendar cal = Calendar.getInstance();
        // Fields 1 and 2 are YEAR and MONTH; the day and time stay at now.
        cal.set(1, year);
        cal.set(2, monthOfYear);
        // Only the report page reacts; the overview pages keep their date.
        if (this.activity.reportFragment != null) {
            this.activity.reportFragment.updateMonth(cal.getTime());
        }
    }
}
