/*
 * Handles a click on the period start button by opening a date picker whose chosen date goes to
 * the fragment's start-date listener.
 */
package org.quatazo.android.smscounter.fragments;

import android.view.View;

import org.quatazo.android.smscounter.dialogs.DatePickerFragment;

final class StartButtonListener implements View.OnClickListener {
	
	final PeriodFragment fragment;
	
	StartButtonListener(final PeriodFragment aFragment) {
		this.fragment = aFragment;
	}
	
	@Override
	public final void onClick(final View view) {
		// Raised before the picker opens, because the start-date listener ignores any date while
		// this flag is false.
		fragment.pickingStart = true;
		DatePickerFragment datePicker = DatePickerFragment.newInstance(fragment.startDateListener);
		datePicker.show(fragment.getFragmentManager(), "datePicker");
	}

}
