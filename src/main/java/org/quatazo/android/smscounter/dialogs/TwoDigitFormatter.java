package org.quatazo.android.smscounter.dialogs;

import java.util.Formatter;

// Formats numbers with at least two digits, padding with a leading zero

final class TwoDigitFormatter implements ValueFormatter {
  final StringBuilder format = new StringBuilder();
  final Formatter formatter = new Formatter(format);
  final Object[] args = new Object[1];

  @Override
  public final String format(int value) {
    args[0] = value;
    // Empties the shared buffer so only this value is returned, e.g. 7 gives "07".
    format.delete(0, format.length());
    formatter.format("%02d", args);
    return formatter.toString();
  }
}
