/*
 * Builds the monthly report rows for the fragment. It first swaps the report container's contents
 * for a busy indicator. It then splits the fragment's month into week ranges and counts received
 * and sent SMS per week off the main thread. One row is made per week, plus a total row for the
 * month, and the rows replace the indicator when the work finishes.
 */
package org.quatazo.android.smscounter.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.time.DateUtils;
import org.quatazo.android.smscounter.time.TimeRange;

final class ReportLoadTask extends AsyncTask<Void, Void, List<View>> {

	final ReportFragment fragment;
	/**
	 * Found in onPreExecute on the main thread and reused by the two later steps.
	 */
	private LinearLayout list;
	
	ReportLoadTask(final ReportFragment aFragment) {
		this.fragment = aFragment;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		list = (LinearLayout) fragment.view.findViewById(R.id.report);
		list.removeAllViews();
        View busy = LayoutInflater.from(list.getContext()).inflate(R.layout.busy, null);
		list.addView(busy);
	}

	@Override
	protected final List<View> doInBackground(final Void... params) {
        ArrayList<TimeRange> weeks = new ArrayList<TimeRange>(DateUtils.weeksInMonth(fragment.date));
        HashMap<TimeRange,Integer> receivedCounts = new HashMap<TimeRange, Integer>(fragment.receivedCounter.countPerRange(weeks));
        HashMap<TimeRange,Integer> sentCounts= new HashMap<TimeRange, Integer>(fragment.sentCounter.countPerRange(weeks));
        int totalIn = 0;
        int totalOut = 0;
        List<View> views = new ArrayList<View>();
        for (TimeRange range : weeks) {
        	// Unboxed directly, so each week range needs an entry in both count maps.
        	int weekIn = receivedCounts.get(range);
        	int weekOut = sentCounts.get(range);
			String key = range.formatStart("E dd.MMM yyyy");
			Log.d("ReportFragment", key);
			// Rows are inflated here but attached to the container only in onPostExecute.
			View rowView = LayoutInflater.from(list.getContext()).inflate(R.layout.list_item_small, null);

			TextView keyView = (TextView) rowView.findViewById(R.id.key);
			TextView inView = (TextView) rowView.findViewById(R.id.value_in);
			TextView outView = (TextView) rowView.findViewById(R.id.value_out);
			
			keyView.setText(key);
			inView.setText("" + weekIn);
			outView.setText("" + weekOut);
			
			views.add(rowView);
			totalIn = totalIn + weekIn;
			totalOut = totalOut + weekOut;
		}
		// Total row keyed by the month name and holding the weekly sums; e.g. weeks with 3, 5 and
		// 2 received give 10.
		View rowView = LayoutInflater.from(list.getContext()).inflate(R.layout.list_item_small, null);
		TextView keyView = (TextView) rowView.findViewById(R.id.key);
		TextView inView = (TextView) rowView.findViewById(R.id.value_in);
		TextView outView = (TextView) rowView.findViewById(R.id.value_out);
		keyView.setText(DateUtils.format(fragment.date, "MMMM"));
		inView.setText("" + totalIn);
		outView.setText("" + totalOut);
		views.add(rowView);
		return views;
	}
	
	@Override
	protected final void onPostExecute(final List<View> views) {
		super.onPostExecute(views);
		// Clears the busy indicator from onPreExecute, then adds the rows in week order with the
		// total last.
		list.removeAllViews();
		for (View view : views) {
			list.addView(view);
		}
		
	}

}
