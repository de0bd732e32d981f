/*
 * Overview page for sent SMS. It supplies the sent layout, adds a Refresh action with item id 0,
 * which the base class maps to a new count, and fills the layout's value and caption views from
 * the stats. Captions use the date the base class cached in onCreate, so setDate affects them only
 * when called before then.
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

public class SentFragment extends OverviewFragment {
	
	/**
	 * Returned by getDate; null until setDate is called.
	 */
	private Date currentDate;
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
	    MenuItem refresh = menu.add(0, 0, 0, "Refresh");
	    refresh.setIcon(R.drawable.ic_refresh);
	    refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
	
	@Override
	protected final int getLayoutId() {
		return R.layout.overview_sent;
	}
	
	@Override
	protected final void bindStats(final SmsCount stats) {
		// No findViewById result is checked for null, so the layout needs every id used here.
		TextView overAllValue = (TextView) view.findViewById(R.id.textViewOverallSentValue);
		overAllValue.setText(Integer.toString(stats.getAllSms()));
		
		TextView monthValue = (TextView) view.findViewById(R.id.textViewMonthlySentValue);
		monthValue.setText(Integer.toString(stats.getMonthlySms()));
		TextView monthSub = (TextView) view.findViewById(R.id.textViewMonthlySentSub);
		monthSub.setText(DateUtils.format(date, "MMMM"));
		
		TextView weekValue = (TextView) view.findViewById(R.id.textViewWeeklySentValue);
		weekValue.setText(Integer.toString(stats.getWeeklySms()));
		TextView weekSub = (TextView) view.findViewById(R.id.textViewWeeklySentSub);
		// count_week is used as a MessageFormat pattern whose {0} receives the week-of-year number
		// from the w pattern.
		weekSub.setText(MessageFormat.format((String) view.getContext().getText(R.string.count_week), DateUtils.format(date, "w")));
		
		TextView dayValue = (TextView) view.findViewById(R.id.textViewTodaySentValue);
		dayValue.setText(Integer.toString(stats.getTodaySms()));
		TextView daySub = (TextView) view.findViewById(R.id.textViewTodaySentSub);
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
