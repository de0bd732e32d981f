/*
 * Monthly report page listing SMS counts week by week for the month in date. A menu item titled
 * with that month opens a year-month picker. Its choice arrives in onMonthPicked, is moved to the
 * first of the month and passed to updateMonth, which retitles the item and starts a
 * ReportLoadTask. The counters from setReceivedCounter and setSentCounter are needed before the
 * view is created, since onCreateView already loads the report.
 */
package org.quatazo.android.smscounter.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.counter.SmsCountSource;
import org.quatazo.android.smscounter.dialogs.DateSetCallback;
import org.quatazo.android.smscounter.dialogs.YearMonthTimePickerDialogFragment;
import org.quatazo.android.smscounter.time.DateUtils;

public class ReportFragment extends Fragment implements DateSetCallback {

	/**
	 * Any moment inside the reported month; onMonthPicked stores the first day at the current time
	 * of day.
	 */
	Date date;
	SmsCountSource receivedCounter;
	SmsCountSource sentCounter;
	View view;
	
	private MenuItem monthMenuItem;
	/**
	 * Static, so the hint toast shows once per process across all instances, not once per
	 * fragment.
	 */
	public static boolean hintShown = false;
	
	public ReportFragment() {
		super();
		// Retained like the other pages, so that the counters survive a configuration change.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// A date given through setDate before onCreate is kept; otherwise the report starts at the
		// current moment.
		if (date == null) {
			date = new Date(Calendar.getInstance().getTimeInMillis());
		}
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.report, null);
        loadReport();
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Kept so that updateMonth can retitle the item; it stays null until the menu is built,
		// which updateMonth checks for.
		monthMenuItem = menu.add(0, 1, 0, DateUtils.format(date, "MMM yyyy"));
	    monthMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
	
	@SuppressWarnings("boxing")
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case 1: 
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Calendar calendar = Calendar.getInstance();
			// The picker opens at the year and month of the current report, and its choice comes
			// back through onMonthPicked.
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			DialogFragment yearMonthTimePickerDialogFragment = YearMonthTimePickerDialogFragment.newInstance(this, year, month);
			yearMonthTimePickerDialogFragment.show(ft, "YearMonthTimePickerDialogFragment");
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onMonthPicked(final int year, final int month) {
		Log.d("ReportFragment", month + "/" + year);
		Calendar calendar = Calendar.getInstance();
		// avoid overflowing into the next month when today's day does not exist in the picked month
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);
		updateMonth(calendar.getTime());
	}
	
	private void loadReport() {
		Log.d("ReportFragment", "updateReportView");
		new ReportLoadTask(this).execute();
	}


	@Override
	public void onResume() {
		Log.d("ReportFragment", "onResume()");
		if (!hintShown) {
			Toast.makeText(getActivity(), R.string.report_hint, Toast.LENGTH_SHORT).show();
			hintShown = true;
		}
		super.onResume();
	}

	public final void setDate(final Date aDate) {
		this.date = aDate;
	}

	public final void updateMonth(final Date aDate) {
		this.date = aDate;
		if (aDate != null && monthMenuItem != null) {
			monthMenuItem.setTitle(DateUtils.format(aDate, "MMM yyyy"));
		}
		// Reloads even when the title could not be changed.
		loadReport();
	}

	public final void setReceivedCounter(final SmsCountSource aReceivedCounter) {
		this.receivedCounter = aReceivedCounter;
	}

	public final void setSentCounter(final SmsCountSource aSentCounter) {
		this.sentCounter = aSentCounter;
	}

}
