package org.quatazo.android.smscounter.dialogs;

/**
 * Callback a NumberPicker invokes with its new current value.
 */
public interface OnValueChangedListener {

  /**
   * @param value the new value
   */
  void onValueChanged(int value);
}
