/*
 * Formats and parses times with patterns under the China locale, and labels a time as falling
 * today, tomorrow or the day after.
 */
package com.brivezo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

	private TimeUtil() {
	}

	public static String formatTime(long time, String pattern) {
		// A new formatter on each call means no formatter state is shared between callers or
		// threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** Parses text in the pattern; empty or unparsable text gives 0. */
	public static long parseTime(String time, String pattern) {
		if (TextUtil.isEmpty(time)) {
			return 0;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** "今天", "明天" or "后天" for a time in those days, otherwise "". */
	public static String getDateRelativeNow(long time) {
		// Starts at local midnight today. Each loop pass tests one whole day and then moves the
		// start forward one day, so a time of 10:00 tomorrow matches on the second pass.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		String[] labels = {"今天", "明天", "后天"};
		for (String label : labels) {
			long start = day.getTimeInMillis();
			day.add(Calendar.DAY_OF_MONTH, 1);
			if (time >= start && time < day.getTimeInMillis()) {
				return label;
			}
		}
		return "";
	}
}
