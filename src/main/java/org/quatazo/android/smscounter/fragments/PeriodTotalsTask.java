/*
 * Counts received and sent SMS between the fragment's start and end dates off the main thread,
 * then writes both totals into the fragment's view.
 */
package org.quatazo.android.smscounter.fragments;

import android.os.AsyncTask;
import android.widget.TextView;

import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.time.TimeRange;

final class PeriodTotalsTask extends AsyncTask<Void, Void, Void> {

	final PeriodFragment fragment;
	private int receivedTotal;
	private int sentTotal;

	PeriodTotalsTask(final PeriodFragment aFragment) {
		fragment = aFragment;
	}
	
	@Override
	protected final Void doInBackground(final Void... params) {
		// The bounds are read when the task runs, not when it was created.
		TimeRange range = new TimeRange(fragment.startDate, fragment.endDate);
		receivedTotal = fragment.receivedCounter.countInRange(range);
		sentTotal = fragment.sentCounter.countInRange(range);			    
		return null;
	}
	
	@Override
	protected final void onPostExecute(final Void result) {
		super.onPostExecute(result);
		// Runs on the main thread; a text view missing from the fragment's current view is
		// skipped.
		TextView totalReceived = (TextView) fragment.view.findViewById(R.id.textViewPeriodReceivedValue);
		if (totalReceived != null) { 
			totalReceived.setText("" + receivedTotal);
		}
		TextView totalSent = (TextView) fragment.view.findViewById(R.id.textViewPeriodSentValue);
		if (totalSent != null) {
			totalSent.setText("" + sentTotal);
		}
	}

}
