/*
 * Turns a date picked for the period start into midnight of that day and saves it in two places:
 * the fragment's startDate field and the activity's private preferences under PERIOD_START_DATE.
 * It then clears the picking flag and redraws the fragment.
 */
package org.quatazo.android.smscounter.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

final class StartDateListener implements DatePickerDialog.OnDateSetListener {
	
	final PeriodFragment fragment;
	
	StartDateListener(final PeriodFragment aFragment) {
		this.fragment = aFragment;
	}
	
	@SuppressWarnings("boxing")
	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
			final int month, final int day) {
		// Acts only after the start button raised the flag, so a callback arriving at any other
		// time changes nothing.
		if (fragment.pickingStart) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.YEAR, year);
			Date date = calendar.getTime();
			
			calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Moved to 00:00:00.000 so that a range starting here takes in the whole picked day,
			// e.g. 15 February from 00:00.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			long start = calendar.getTime().getTime();
			fragment.startDate = start;
			SharedPreferences.Editor editor = fragment.getActivity().getPreferences(Activity.MODE_PRIVATE).edit();
			editor.putLong("PERIOD_START_DATE", start);
			editor.commit();
			fragment.pickingStart = false;
			fragment.updateDisplay();
		}
	}

}
