/*
 * Base for pages that show SMS totals (all, month, week, today) for one date, with subclasses
 * supplying the layout, the date and the binding of numbers to views. Stats arrive through
 * setStats, are saved to the instance bundle under four int keys, and are rebuilt from that bundle
 * in onCreate. onCreateView then binds them once the view exists. Menu item 0 asks the attached
 * activity to start counting.
 */
package org.quatazo.android.smscounter.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

import org.quatazo.android.smscounter.SmsCounterActivity;
import org.quatazo.android.smscounter.counter.SmsCount;

public abstract class OverviewFragment extends Fragment {

    private SmsCount stats;
	
	public abstract Date getDate();
    protected Date date;

	private SmsCounterActivity activity;

    protected View view;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRetainInstance(true);
        // Cached here, before the view is built; bindStats implementations format this copy, so a
        // subclass setDate after onCreate does not reach the captions.
        date = getDate();
		super.onCreate(savedInstanceState);
        // A restored bundle rebuilds the stats, so a recreated view shows them without a recount;
        // a missing key reads as 0.
        if (savedInstanceState != null) {
            stats = new SmsCount();
            stats.setAllSms(savedInstanceState.getInt("ALL_SMS"));
            stats.setMonthlySms(savedInstanceState.getInt("MONTHLY_SMS"));
            stats.setWeeklySms(savedInstanceState.getInt("WEEKLY_SMS"));
            stats.setTodaySms(savedInstanceState.getInt("TODAY_SMS"));
        }
        setHasOptionsMenu(true);
	}
	
	protected abstract int getLayoutId();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(getLayoutId(), null);
        // Stats may not have arrived yet, in which case binding waits for setStats.
        if (stats != null) {
            bindStats(stats);
        }
        return view;
	}
	
	protected abstract void bindStats(SmsCount stats);

	/**
	 * Set the stats to display (if any) and bind them to the view. 
	 * @param aStats The stats to display
	 */
	public final void setStats(final SmsCount aStats) {
        this.stats = aStats;
        // Binds immediately, so call this only after onCreateView has set view.
        bindStats(stats);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (stats != null) {
            outState.putInt("ALL_SMS", stats.getAllSms());
            outState.putInt("MONTHLY_SMS", stats.getMonthlySms());
            outState.putInt("WEEKLY_SMS", stats.getWeeklySms());
            outState.putInt("TODAY_SMS", stats.getTodaySms());
        }
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0: 
			// With no activity attached, the refresh item does nothing.
			if (activity != null) {
				activity.startCounting();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void setActivity(SmsCounterActivity activity) {
		this.activity = activity;
	}

}
