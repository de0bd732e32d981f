/*
 * Steps the picker's current value by one while incrementing or decrementing is set, and reposts
 * itself every speed milliseconds. Once both flags clear, it stops reposting.
 */
package org.quatazo.android.smscounter.dialogs;

final class RepeatUpdater implements Runnable {
  final NumberPicker picker;

  RepeatUpdater(NumberPicker numberpicker) {
    picker = numberpicker;
  }

  @Override
  public final void run() {
    if (picker.incrementing) {
      picker.changeCurrent(picker.current + 1);
      picker.handler.postDelayed(this, picker.speed);
    } else if (picker.decrementing) {
      picker.changeCurrent(picker.current - 1);
      picker.handler.postDelayed(this, picker.speed);
    }
  }
}
