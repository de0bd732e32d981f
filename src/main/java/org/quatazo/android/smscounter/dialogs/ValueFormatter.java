package org.quatazo.android.smscounter.dialogs;

// Interface to supply the number picker with a custom format for numbers
public interface ValueFormatter {

  /**
   * Returns the String representation of the number.
   */
  public String format(int value);
}
