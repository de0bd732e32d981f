/*
 * Told the current year and zero-based month after either one changes.
 */
package org.quatazo.android.smscounter.dialogs;

public interface OnYearMonthChangedListener {


  void onYearMonthChanged(int year, int month);
}
