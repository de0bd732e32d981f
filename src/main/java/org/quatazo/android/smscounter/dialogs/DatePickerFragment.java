package org.quatazo.android.smscounter.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Dialog fragment that shows a date picker preset to today. The chosen date goes to the listener
 * passed to newInstance.
 */
public class DatePickerFragment extends DialogFragment {

  private DatePickerDialog.OnDateSetListener dateSetListener;

  public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener dateSetListener) {
    DatePickerFragment fragment = new DatePickerFragment();
    fragment.dateSetListener = dateSetListener;
    // Retained, so that the listener survives a configuration change.
    fragment.setRetainInstance(true);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog takes.
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
  }

  @Override
  public void onDestroyView() {
    // The old dialog must not report its dismissal once the retained fragment has shown the new
    // one, or that dismissal would remove the fragment after a configuration change.
    if (getDialog() != null) getDialog().setDismissMessage(null);
    super.onDestroyView();
  }
}
