/*
 * Listener that ignores every change, used until a real one is set.
 */
package org.quatazo.android.smscounter.dialogs;

final class NoOpYearMonthListener implements OnYearMonthChangedListener {
  @Override
  public final void onYearMonthChanged(int year, int month) {
  }
}
