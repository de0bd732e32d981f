/*
 * Turns the year and month chosen in the month picker into a Date on the first of that month and
 * hands it to the activity's report fragment, if the pager has already created one.
 */
package org.quatazo.android.smscounter;

import java.util.Calendar;

import org.quatazo.android.smscounter.dialogs.DateSetCallback;

final class DateSelectionListener implements DateSetCallback {
    final SmsCounterActivity activity;

    DateSelectionListener(SmsCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMonthPicked(int year, int monthOfYear) {
        Calendar cal = Calendar.getInstance();
        // Day 1 keeps a short month from rolling over, and the time stays at now.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        // monthOfYear goes straight into Calendar.MONTH, so it must be zero-based: 0 is January
        // and 11 is December.
        cal.set(Calendar.MONTH, monthOfYear);
        if (this.activity.reportFragment != null) {
            this.activity.reportFragment.updateMonth(cal.getTime());
        }
    }
}
