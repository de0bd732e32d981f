/*
 * Runs the picker's validateInput on a view whenever that view loses focus; gaining focus does
 * nothing.
 */
package org.quatazo.android.smscounter.dialogs;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
  final NumberPicker picker;

  FocusChangeListener(NumberPicker numberpicker) {
    picker = numberpicker;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      picker.validateInput(view);
    }
  }
}
