/*
 * Turns a date picked for the period end into the last millisecond of that day and saves it in two
 * places: the fragment's endDate field and the activity's private preferences under
 * PERIOD_END_DATE. It then clears the picking flag and redraws the fragment.
 */
package org.quatazo.android.smscounter.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {
	
	final PeriodFragment fragment;
	
	EndDateListener(final PeriodFragment aFragment) {
		this.fragment = aFragment;
	}
	
	@SuppressWarnings("boxing")
	@Override
	public final void onDateSet(final DatePicker datePicker, final int year,
			final int month, final int day) {
		// Acts only after the end button raised the flag, so a callback arriving at any other time
		// changes nothing.
		if (fragment.pickingEnd) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.YEAR, year);
			Date date = calendar.getTime();
			
			calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Moved to 23:59:59.999 so that a range ending here takes in the whole picked day,
			// e.g. 14 March up to 14 March 23:59:59.999.
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			calendar.set(Calendar.MILLISECOND, 999);
			long end = calendar.getTime().getTime();
			fragment.endDate = end;
			SharedPreferences.Editor editor = fragment.getActivity().getPreferences(Activity.MODE_PRIVATE).edit();
			editor.putLong("PERIOD_END_DATE", end);
			editor.commit();
			fragment.pickingEnd = false;
			fragment.updateDisplay();
		}
	}

}
