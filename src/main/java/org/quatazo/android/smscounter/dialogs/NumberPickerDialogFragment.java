package org.quatazo.android.smscounter.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Hosts a NumberPickerDialog built from this fragment's value, range, label and listener fields.
 */
public class NumberPickerDialogFragment extends DialogFragment {

  private int maxValue;
  private int minValue;
  private int value;
  private DayPickedListener listener;
  private NumberPickerDialog dialog;
  private String label;

  public static NumberPickerDialogFragment newInstance(DayPickedListener listener, int value, int minValue, int maxValue, String label) {
    NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
    fragment.listener = listener;
    fragment.value = value;
    fragment.minValue = minValue;
    fragment.maxValue = maxValue;
    fragment.label = label;
    // Retained, so that these fields survive a configuration change.
    fragment.setRetainInstance(true);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    dialog = new NumberPickerDialog(getActivity(), listener, value,
                                    minValue, maxValue);
    // The label is applied only when set. Otherwise the title shows just the number.
    if (label != null) dialog.setLabel(label);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    // The old dialog must not report its dismissal once the retained fragment has shown the new
    // one, or that dismissal would remove the fragment after a configuration change.
    if (getDialog() != null) getDialog().setDismissMessage(null);
    super.onDestroyView();
  }
}
