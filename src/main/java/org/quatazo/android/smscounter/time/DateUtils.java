package org.quatazo.android.smscounter.time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers. Everything uses the default locale and time zone.
 */
public final class DateUtils {

	private DateUtils() {
	}

	public static String format(final Date date, final String format) {
		final SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static String format(final long millis, final String format) {
		return format(new Date(millis), format);
	}

	public static String formatDate(final Date date, final String format) {
		return format(date, format);
	}

	/**
	 * The given day from 00:00:00.000 to 23:59:59.999.
	 */
	public static TimeRange getDayRange(final Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		startOfDay(calendar);
		final long start = calendar.getTimeInMillis();
		endOfDay(calendar);
		return new TimeRange(start, calendar.getTimeInMillis());
	}

	/**
	 * The weeks of the date's month, in order. The first starts on the 1st; each ends on the last
	 * day of its week (the locale's first day of week starts the next) or on the month's last day.
	 */
	public static List<TimeRange> weeksInMonth(final Date date) {
		final List<TimeRange> weeks = new ArrayList<TimeRange>();
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		final int month = calendar.get(Calendar.MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		startOfDay(calendar);
		while (calendar.get(Calendar.MONTH) == month) {
			final long start = calendar.getTimeInMillis();
			// Steps to the week's last day, stopping at the month's last day.
			while (calendar.get(Calendar.DAY_OF_MONTH) < calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				if (calendar.get(Calendar.DAY_OF_WEEK) == calendar.getFirstDayOfWeek()) {
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					break;
				}
			}
			endOfDay(calendar);
			weeks.add(new TimeRange(start, calendar.getTimeInMillis()));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			startOfDay(calendar);
		}
		return weeks;
	}

	private static void startOfDay(final Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	private static void endOfDay(final Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
	}
}
