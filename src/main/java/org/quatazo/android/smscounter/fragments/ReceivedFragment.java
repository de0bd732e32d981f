/*
 * Overview page for received SMS. It supplies the received layout, adds a Refresh action with item
 * id 0, which the base class maps to a new count, and fills the layout's value and caption views
 * from the stats. Captions come from the date the base class cached in onCreate, so setDate
 * affects them only when called before then.
 */
package org.quatazo.android.smscounter.fragments;

import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuInflater;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.Date;

import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.counter.SmsCount;
import org.quatazo.android.smscounter.time.DateUtils;

public class ReceivedFragment extends OverviewFragment {
	
	/**
	 * Returned by getDate; null until setDate is called.
	 */
	private Date currentDate;
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
	    MenuItem refresh = menu.add(0, 0, 0, "Refresh");
	    refresh.setIcon(R.drawable.ic_refresh);
	    // Refresh stays in the action bar at all times.
	    refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
	
	@Override
	protected final int getLayoutId() {
		return R.layout.overview_received;
	}
	
	@Override
	protected final void bindStats(final SmsCount stats) {
		// No findViewById result is checked for null, so the layout needs every id used here.
		TextView overAllValue = (TextView) view.findViewById(R.id.textViewOverallReceivedValue);
		overAllValue.setText(Integer.toString(stats.getAllSms()));
		
		TextView monthValue = (TextView) view.findViewById(R.id.textViewMonthlyReceivedValue);
		monthValue.setText(Integer.toString(stats.getMonthlySms()));
		TextView monthSub = (TextView) view.findViewById(R.id.textViewMonthlyReceivedSub);
		monthSub.setText(DateUtils.format(date, "MMMM"));
		
		TextView weekValue = (TextView) view.findViewById(R.id.textViewWeeklyReceivedValue);
		weekValue.setText(Integer.toString(stats.getWeeklySms()));
		TextView weekSub = (TextView) view.findViewById(R.id.textViewWeeklyReceivedSub);
		// count_week is used as a MessageFormat pattern whose {0} receives the week-of-year number
		// from the w pattern.
		weekSub.setText(MessageFormat.format((String) view.getContext().getText(R.string.count_week), DateUtils.format(date, "w")));
		
		TextView dayValue = (TextView) view.findViewById(R.id.textViewTodayReceivedValue);
		dayValue.setText(Integer.toString(stats.getTodaySms()));
		TextView daySub = (TextView) view.findViewById(R.id.textViewTodayReceivedSub);
		// Same scheme for today: {0} receives the cached date as day, full month name and year.
		daySub.setText(MessageFormat.format((String) view.getContext().getText(R.string.count_today), DateUtils.format(date, "dd.MMMM yyyy")));
	}

	@Override
	public final Date getDate() {
		return currentDate;
	}

	public final void setDate(final Date aDate) {
		this.currentDate = aDate;
	}

}
