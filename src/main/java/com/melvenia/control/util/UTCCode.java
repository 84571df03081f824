/*
 * Formats the current instant as strings and builds a new SimpleDateFormat on each call. The first
 * two methods set the zone explicitly; the other three use the device's default zone.
 */
package com.melvenia.control.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具。格式：getUTC() 为 HTTP 日期 "EEE, dd MMM yyyy HH:mm:ss 'GMT'"；getCurrentUTC() 为 UTC
 * 的 "yyyyMMddHHmmss"；以下三个为本地时间，与保存的分时段设置相同：getCurrentWeekOfDate() 为
 * "1".."7"（星期一为1，星期日为7），getCurrentTime() 为 "HH:mm:ss"，getCurrentDate() 为 "yyyy-MM-dd"。
 */
public class UTCCode {

	/**
	 * Locale.US keeps English day and month names whatever the device language is.
	 */
	public static String getUTC() {
		SimpleDateFormat format = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	public static String getCurrentUTC() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	public static String getCurrentWeekOfDate() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Calendar numbers the days from Sunday as 1 to Saturday as 7. This shifts Monday (2) to 1
		// and maps Sunday to 7, so Wednesday (4) gives "3".
		return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
