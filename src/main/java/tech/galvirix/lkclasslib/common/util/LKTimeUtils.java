package tech.galvirix.lkclasslib.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LKTimeUtils {

	/**
	 * The time text read with the pattern (e.g. "yyyy-MM-dd"), in milliseconds.
	 */
	public static long getLongTime(String time, String pattern) throws ParseException {
		// A new formatter each call, as SimpleDateFormat is not thread-safe. Text that does not
		// match throws ParseException. Read in the default time zone.
		return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
	}

	public static String getStrTime(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * Whether both times fall on the same day of the local calendar.
	 */
	public static boolean isSameDayOfMillis(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		// Compared by year and day of year in the default time zone.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
