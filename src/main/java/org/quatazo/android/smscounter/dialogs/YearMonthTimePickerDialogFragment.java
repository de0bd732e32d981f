package org.quatazo.android.smscounter.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Hosts a YearMonthDialog opened at the given year and month. The picked pair goes to the
 * callback.
 */
public class YearMonthTimePickerDialogFragment extends DialogFragment {

  private DateSetCallback listener;
  private int year;
  private int month;

  public static YearMonthTimePickerDialogFragment newInstance(DateSetCallback listener, final int year, final int month) {
    YearMonthTimePickerDialogFragment fragment = new YearMonthTimePickerDialogFragment();
    fragment.month = month;
    fragment.year = year;
    fragment.listener = listener;
    // Retained, so that these fields survive a configuration change.
    fragment.setRetainInstance(true);

    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // month is zero-based, as in Calendar.MONTH.
    return new YearMonthDialog(getActivity(), listener, year, month);
  }

  @Override
  public void onDestroyView() {
    // The old dialog must not report its dismissal once the retained fragment has shown the new
    // one, or that dismissal would remove the fragment after a configuration change.
    if (getDialog() != null) getDialog().setDismissMessage(null);
    super.onDestroyView();
  }


}
