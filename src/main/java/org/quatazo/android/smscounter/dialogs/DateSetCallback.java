/*
 * Receives the picked year and zero-based month from YearMonthDialog.
 */
package org.quatazo.android.smscounter.dialogs;

public interface DateSetCallback {

  void onMonthPicked(int year, int month);
}
