package org.quatazo.android.smscounter.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import org.quatazo.android.smscounter.R;

/**
 * A simple dialog containing a {@link NumberPicker}.
 */
public final class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, OnValueChangedListener {

  private DayPickedListener listener;
  private int value;
  private NumberPicker picker;
  private String label;
  private int startValue;
  private int minValue;
  private int maxValue;

  /**
   * @param context  The context the dialog is to run in.
   * @param listener How the parent is notified that the value is set.
   * @param value    The initial value.
   * @param minValue The smallest selectable value.
   * @param maxValue The largest selectable value.
   */
  protected NumberPickerDialog(Context context, DayPickedListener listener, int value, int minValue, int maxValue) {
    super(context);
    this.listener = listener;
    this.value = value;
    this.minValue = minValue;
    this.maxValue = maxValue;
    // Runs before any label exists, so the title starts as the bare number.
    updateTitle(this.value);
    setButton(DialogInterface.BUTTON_POSITIVE, "Set", this);
    // With a null listener, Cancel only dismisses the dialog.
    setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);

    final LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View view = inflater.inflate(R.layout.number_picker_dialog, null);
    setView(view);
    picker = (NumberPicker) view.findViewById(R.id.numberPicker);

    // initialize state
    startValue = minValue;
    picker.setRange(minValue, maxValue);
    picker.setCurrent(value);
    picker.setOnChangeListener(this);
  }

  /**
   * The title reads "label value", e.g. "Day 15". It falls back to the bare value when the label
   * is null or empty.
   */
  private void updateTitle(int day) {
    Log.d("SMS_COUNTER", "mLabel is " + label);
    if (label != null && !"".equals(label)) {
      setTitle(label + " " + day);
    } else {
      setTitle("" + day);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Cancel has no listener, so only Set reaches here. Clearing focus ends text editing before
    // the value is read.
    if (listener != null) {
      picker.clearFocus();
      listener.onDateSelected(picker.getCurrent());
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Bundle onSaveInstanceState() {
    Bundle state = super.onSaveInstanceState();
    // Key "value" must match the one read in onRestoreInstanceState.
    state.putInt("value", picker.getCurrent());
    return state;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    int value = savedInstanceState.getInt("value");
    picker.setCurrent(value);
    updateTitle(value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onValueChanged(int newValue) {
    // Keeps the title in step with the picker.
    updateTitle(newValue);
  }

  public final void setLabel(String label) {
    this.label = label;
    // Redraws the title with the value that the picker shows.
    updateTitle(picker.getCurrent());
  }
}
