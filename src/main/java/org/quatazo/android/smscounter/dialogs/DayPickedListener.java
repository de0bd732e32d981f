package org.quatazo.android.smscounter.dialogs;

/**
 * Receives the value chosen in NumberPickerDialog when Set is pressed.
 */
public interface DayPickedListener {

  /**
   * @param day the user selected day
   */
  void onDateSelected(int day);
}
