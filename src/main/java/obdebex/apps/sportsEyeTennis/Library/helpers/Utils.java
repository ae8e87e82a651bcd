/*
 * Static helpers for stream copying, date parsing and readable time text, with no shared state
 * between them. GetFormattedDate turns either a comma-style or an ISO-like timestamp into a Date.
 * GetSimpleTimeStamp renders an elapsed time relative to now. getTimeZoneString compares a
 * millisecond offset with the device's raw offset.
 */
package obdebex.apps.sportsEyeTennis.Library.helpers;

import android.text.format.DateFormat;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Utils {
	public static enum InfoType {
		News, Blogs, Players, Scores, Twitter, Draws, Schedule, All
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed or flushed, and
	 * any failure is rethrown unchecked.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Expired only when now is strictly after the expiry; unparseable text throws
	 * IllegalArgumentException to the caller.
	 */
	public static Boolean IsTrialExpired(String expiryDate) {
		Date current = new Date();
		Date expiry = new Date(expiryDate);
		if (current.after(expiry))
			return true;

		return false;
	}

	public static String GetSimpleTimeStamp(String timeStamp) {
		// Unparseable input is returned unchanged
		String sDate = timeStamp;
		try {
			Date orginalDt = new Date(timeStamp);
			long msecsSinceDate = Date.parse(timeStamp);
			long currentMillis = new Date().getTime();
			long msecsPast = currentMillis - msecsSinceDate;
			// Example: 12,000,000 ms elapsed gives hrsPast 3 and "3 hours ago". A future date
			// makes the elapsed time negative and falls to the seconds branch.
			long hrsPast = msecsPast / (1000 * 60 * 60);

			if (msecsPast >= (1000 * 60 * 60 * 24)) // past one day
			{
				sDate = DateFormat.format("dd MMM yy", orginalDt).toString();
			} else if (msecsPast >= (1000 * 60 * 60)) // past one hour
			{
				if (hrsPast == 1)
					sDate = hrsPast + " hour ago";
				else
					sDate = hrsPast + " hours ago";
			} else if (msecsPast >= (1000 * 60)) // past one minute
			{
				long minPast = msecsPast / (1000 * 60);

				if (minPast == 1)
					sDate = minPast + " min ago";
				else
					sDate = minPast + " mins ago";
			} else // secs
			{
				long secsPast = msecsPast / (1000);

				if (secsPast == 1)
					sDate = secsPast + " sec ago";
				else
					sDate = secsPast + " secs ago";
			}
		} catch (Exception ex) {
		}

		return sDate;
	}

	public static boolean ContainsString(String[] arr, String targetValue) {
		boolean ret = false;
		if (arr != null) {
			for (String s : arr) {
				// A null target matches nothing, but a null array element would throw here.
				if (s.equalsIgnoreCase(targetValue)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public static String getTimeZoneString(int timeOffSet, String place) {
		TimeZone currTimeZone = TimeZone.getDefault();

		boolean aheadOrBehind = true; /* true - Ahead ; false - Behind */
		long timeDiff;

		// timeOffSet must be in milliseconds; getRawOffset ignores daylight saving. Example:
		// 19,800,000 against a raw offset of 0 gives "5 hours and 30 minutes ahead", and equal
		// offsets give "0 hours and 0 minutes ahead".
		timeDiff = timeOffSet - currTimeZone.getRawOffset();

		if (timeDiff < 0)
			aheadOrBehind = false;

		timeDiff = Math.abs(timeDiff);

		long mins, hrs;
		mins = (timeDiff % (1000 * 60 * 60)) / (1000 * 60);
		hrs = (timeDiff / (1000 * 60 * 60));

		String timeDiffStr = place + " time is " + hrs + " hours and " + mins
				+ " minutes" + (aheadOrBehind ? " ahead" : " behind");

		return timeDiffStr;
	}

	public static Date GetFormattedDate(String dateIn) {
		Date d;
		// Text without a comma is read at fixed positions, so it needs at least 19 characters or
		// substring throws.
		if (dateIn.contains(",")) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss");

			try {
				d = simpleDateFormat.parse(dateIn);
			} catch (ParseException e) {
				e.printStackTrace();
				// The fallback passes the text from index 6 onward to the Date(String) parser,
				// which can throw IllegalArgumentException.
				String date = dateIn.substring(6);
				d = new Date(date);
			}
		} else {
			// E.g. passed string 2008-06-11T18:10:00Z

			// 1. get year : use substring
			int year = Integer.parseInt(dateIn.substring(0, 4));
			// 2. get month
			int month = Integer.parseInt(dateIn.substring(5, 7));
			// 3. get day
			int day = Integer.parseInt(dateIn.substring(8, 10));
			// 4. get hour
			int hour = Integer.parseInt(dateIn.substring(11, 13));
			// 5. get minutes
			int min = Integer.parseInt(dateIn.substring(14, 16));
			// 6. get seconds
			int sec = Integer.parseInt(dateIn.substring(17, 19));

			// Date expects years since 1900 and a zero-based month; a trailing Z marks UTC
			if (dateIn.endsWith("Z"))
				d = new Date(Date.UTC(year - 1900, month - 1, day, hour, min, sec));
			else
				d = new Date(year - 1900, month - 1, day, hour, min, sec);
		}
		return d;
	}
}
