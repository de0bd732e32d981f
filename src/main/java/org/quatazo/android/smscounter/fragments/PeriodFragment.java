/*
 * Dialog page that totals received and sent SMS over a chosen period. The period's bounds are
 * millisecond timestamps, kept in fields and in the activity's private preferences. They are set
 * either by the start and end buttons through their date listeners, or by onDateSelected when a
 * day of month is picked from the Start day menu item. updateDisplay shows each known bound on its
 * button and, once both exist, runs a PeriodTotalsTask that fills in the totals.
 */
package org.quatazo.android.smscounter.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Calendar;
import java.util.Date;

import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.counter.SmsCountSource;
import org.quatazo.android.smscounter.dialogs.DayPickedListener;
import org.quatazo.android.smscounter.dialogs.NumberPickerDialogFragment;
import org.quatazo.android.smscounter.time.DateUtils;

public class PeriodFragment extends DialogFragment implements DayPickedListener {

	/**
	 * Set only by newInstance; setRetainInstance keeps them across configuration changes.
	 */
	SmsCountSource receivedCounter;
	SmsCountSource sentCounter;
	View view;
    private Button startButton;
    private Button endButton;
	/**
	 * Raised by the button listeners so that only the matching date listener applies a picked
	 * date.
	 */
	boolean pickingStart = false;
	boolean pickingEnd = false;
	
	/**
	 * -1 means no bound chosen yet, which is also what preferences return when the key is absent.
	 */
	long startDate;
	long endDate;
	DatePickerDialog.OnDateSetListener startDateListener;
	DatePickerDialog.OnDateSetListener endDateListener;

	public static PeriodFragment newInstance(SmsCountSource received, SmsCountSource sent) {
        PeriodFragment periodFragment = new PeriodFragment();
        periodFragment.receivedCounter = received;
        periodFragment.sentCounter = sent;
        return periodFragment;
    }
    
    public PeriodFragment() {
        setRetainInstance(true);
    }

    @Override
	public void onStart() {
    	super.onStart();
		// Reloaded on every start so that bounds saved by the listeners or by onDateSelected
		// reappear; the button click handlers read the date listeners created here.
		startDate = getActivity().getPreferences(Activity.MODE_PRIVATE).getLong("PERIOD_START_DATE", -1);
		endDate = getActivity().getPreferences(Activity.MODE_PRIVATE).getLong("PERIOD_END_DATE", -1);
   		startDateListener = new StartDateListener(this);
		endDateListener = new EndDateListener(this);
		updateDisplay();
    }
	
	protected final void updateDisplay() {
		// A button keeps its current text until its bound is known.
		if (startDate > -1) {
			startButton.setText(DateUtils.format(startDate, "dd.MMM.yyyy"));
		}
		if (endDate > -1) {
			endButton.setText(DateUtils.format(endDate, "dd.MMM.yyyy"));
		}
		// Totals need both bounds; the task reads startDate and endDate when it runs.
		if (startDate > -1 && endDate > -1) {
			new PeriodTotalsTask(this).execute();
		}
	}
    
    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
    }

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Item id 2, as ids 0 and 1 belong to the other pages.
		menu.add(0, 2, 0, "Start day").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == 2) {
			// Offers days 1 to 31, starting at today's day of month; the choice comes back through
			// onDateSelected.
			NumberPickerDialogFragment.newInstance(this, Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 1, 31, "Day")
					.show(getFragmentManager(), "NumberPickerDialogFragment");
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	view = inflater.inflate(R.layout.period, null);
    	startButton = (Button) view.findViewById(R.id.buttonPeriodStart);
    	// A button missing from the layout is skipped.
    	if (startButton != null) {
    		startButton.setOnClickListener(new StartButtonListener(this));
    	}
    	endButton = (Button) view.findViewById(R.id.buttonPeriodEnd);
    	if (endButton != null) {
    		endButton.setOnClickListener(new EndButtonListener(this));
    	}
    	return view;
    }

	@Override
	public final void onDateSelected(final int selectedDay) {
		Log.d("PeriodFragment", "Date selected: " + selectedDay);
		// Period starting on the selected day that contains today
		Calendar calendar = Calendar.getInstance();
		// Midnight today, the point of comparison for deciding whether the period began this month
		// or last.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
		Date now = calendar.getTime();
		Date frozenTime;
		// A day past the end of the month stands for its last day; set would roll it into the next.
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		frozenTime = calendar.getTime();
		// If the selected day is still ahead this month, the period began the month before. add
		// carries into the year.
		if (now.getTime() < frozenTime.getTime()) {
        	calendar.add(Calendar.MONTH, -1);
        }
        // Example: on 10 March with day 15 the start is 15 February 00:00, and with day 5 it is 5
        // March 00:00.
        Date from = calendar.getTime();
        // Fresh calendar at the current moment, for the end bound: the day before the selected day
        // at 23:59:59.999.
        calendar = Calendar.getInstance();
        frozenTime = calendar.getTime();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // roll steps back one day without touching the month, so day 1 wraps to the month's last
        // day; for day 1 on 10 March, the end is 31 March.
        calendar.roll(Calendar.DAY_OF_MONTH, false);
		Date toBack = calendar.getTime();
		// Example: on 10 March with day 5, the end of 4 March has passed, so it moves to 4 April,
		// matching the start of 5 March.
		if (frozenTime.getTime() > toBack.getTime()) {
        	calendar.add(Calendar.MONTH, 1);
        }
        Date to = calendar.getTime();
        
        Log.d("PeriodFragment", "Starting at " + DateUtils.format(from, "dd-MM-yyyy HH:mm:ss.SSS"));
        Log.d("PeriodFragment", "Ending at " + DateUtils.format(to, "dd-MM-yyyy HH:mm:ss.SSS"));
        // Kept as if picked with the Start and End buttons.
        startDate = from.getTime();
        endDate = to.getTime();
        // commit writes both keys synchronously, before the display refresh starts the totals
        // task.
        getActivity().getPreferences(Activity.MODE_PRIVATE).edit().putLong("PERIOD_START_DATE", startDate).putLong("PERIOD_END_DATE", endDate).commit();
        updateDisplay();
	}

}
