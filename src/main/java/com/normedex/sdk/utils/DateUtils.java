/*
 * Formats and parses dates with SimpleDateFormat patterns and counts the calendar days between two
 * dates. getOffectDay compares year and day-of-year fields, not milliseconds, so the time of day
 * is ignored. isSafetyDay uses it to test whether at least a given number of days lie between a
 * release date and the current date. Parse and format failures yield null.
 */
package com.normedex.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public static final String	dateFormatY		= "yyyy";
	public static final String	dateFormatYM		= "yyyy/MM";
	public static final String	dateFormatMD		= "MM/dd";
	public static final String	dateFormatYMD		= "yyyy/MM/dd";
	public static final String	dateFormatHMS		= "HH:mm:ss";
	public static final String	dateFormatHM		= "HH:mm";
	public static final String	dateFormatYMDHMSS	= "yyyy/MM/dd HH:mm:ss.SSS";
	public static final String	dateFormatYMDHMS	= "yyyy/MM/dd HH:mm:ss";
	public static final String	dateFormatYMDHM	= "yyyy/MM/dd HH:mm";
	public static final String	AM			= "AM";
	public static final String	PM			= "PM";
	
	/**
	 * An unparsable string gives a null Date and an offset of -1, so the result is then true only
	 * when days is -1 or less.
	 */
	public static boolean isSafetyDay(String curDate, String releaseDate, int days) {
		boolean isOK = false;
		try {
			Date cDate = DateUtils.getDateByFormat(curDate, "yyyy/MM/dd");
			Date rDate = DateUtils.getDateByFormat(releaseDate, "yyyy/MM/dd");
			int offset = getOffectDay(cDate, rDate);
			if (offset >= days) {
				isOK = true;
			} else {
				isOK = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOK;
	}
	
	public static boolean isSafetyDay(Date rDate, int days) {
		boolean isOK = false;
		try {
			Date cDate = new Date();
			int offset = getOffectDay(cDate, rDate);
			if (offset >= days) {
				isOK = true;
			} else {
				isOK = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOK;
	}
	
	/**
	 * Returns the days from fbDate to curDate, positive when curDate is later; -1 is returned both
	 * for a null argument and for curDate one day before fbDate.
	 */
	public static int getOffectDay(Date curDate, Date fbDate) {
		int offset = -1;
		
		if (curDate == null || fbDate == null) {
			
		} else {
			Calendar cur = Calendar.getInstance();
			cur.setTime(curDate);
			
			Calendar fb = Calendar.getInstance();
			fb.setTime(fbDate);
			
			int curY = cur.get(Calendar.YEAR);
			int curD = cur.get(Calendar.DAY_OF_YEAR);
			
			int fbY = fb.get(Calendar.YEAR);
			int fbD = fb.get(Calendar.DAY_OF_YEAR);
			
			// 当前日期在发布日期之后的年份，加上发布年份的天数
			if (curY - fbY > 0) {
				int maxDays = fb.getActualMaximum(Calendar.DAY_OF_YEAR);
				// For example, fb on day 360 of a 365-day year and cur on day 5 of the next year
				// give 365 - 360 + 5 + 0 = 10.
				offset = maxDays - fbD + curD + daysOfYears(fbY + 1, curY);
			}
			// 当前日期在发布日期之前的年份，减去当前年份的天数
			else if (curY - fbY < 0) {
				// For example, cur on day 360 of a 365-day year and fb on day 5 of the next year
				// give 360 - 5 - 365 - 0 = -10.
				int maxDays = cur.getActualMaximum(Calendar.DAY_OF_YEAR);
				// Likewise, subtracting the length of the current year and of each year between.
				offset = curD - fbD - maxDays - daysOfYears(curY + 1, fbY);
			}
			// 发布和当前日期在同一年，所以直接比较日期
			else {
				offset = curD - fbD;
			}
		}
		return offset;
	}
	
	/** The days of the years from (inclusive) to (exclusive). */
	private static int daysOfYears(int from, int to) {
		// When from >= to the loop does not run and 0 is returned.
		int days = 0;
		Calendar year = Calendar.getInstance();
		// Clearing the fields first means each year's maximum reflects only that year, giving 366
		// for a leap year.
		year.clear();
		for (int y = from; y < to; y++) {
			year.set(Calendar.YEAR, y);
			days += year.getActualMaximum(Calendar.DAY_OF_YEAR);
		}
		return days;
	}
	
	public static Date getDateByFormat(String strDate, String format) {
		// A new formatter on each call, in the default locale and time zone, avoids sharing one
		// SimpleDateFormat between threads.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
		Date date = null;
		try {
			// A string that does not match the format leaves date null.
			date = mSimpleDateFormat.parse(strDate);
		} catch (Exception e) {
			
		}
		return date;
	}
	
	public static String getStringByFormat(Date date, String format) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
		String strDate = null;
		try {
			// A null date throws here and the method returns null.
			strDate = mSimpleDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strDate;
	}
	
	public static String getCurDateByFormat(String format) {
		return getStringByFormat(new Date(), format);
	}
	
	public static String getCurDate() {
		return getStringByFormat(new Date(), dateFormatYMDHMSS);
	}
	
	public static int getCurYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	public static int getCurMonth() {
		// Calendar.MONTH is zero-based, so January is 0.
		return Calendar.getInstance().get(Calendar.MONTH);
	}
	
	public static int getCurDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
