/*
 * Handles a click on the period end button by opening a date picker whose chosen date goes to the
 * fragment's end-date listener.
 */
package org.quatazo.android.smscounter.fragments;

import android.view.View;

import org.quatazo.android.smscounter.dialogs.DatePickerFragment;

final class EndButtonListener implements View.OnClickListener {

	final PeriodFragment fragment;

	EndButtonListener(final PeriodFragment aFragment) {
		this.fragment = aFragment;
	}

	@Override
	public final void onClick(final View view) {
		// Raised before the picker opens, because the end-date listener ignores any date while
		// this flag is false.
		fragment.pickingEnd = true;
		DatePickerFragment datePicker = DatePickerFragment.newInstance(fragment.endDateListener);
		datePicker.show(fragment.getFragmentManager(), "datePicker");
	}

}
