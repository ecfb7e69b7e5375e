/*
 * Holds one shared SimpleDateFormat per display pattern and formats or parses dates with them. The
 * static block builds the formats when the class loads. initFormats can be called again to rebuild
 * them, since each one takes the default locale at the moment it is made.
 */
package it.cheese.client.android.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateFormatter {
	private static SimpleDateFormat dateTimeFormat;
	private static SimpleDateFormat timeFormat;
	private static SimpleDateFormat dayFormat;
	private static SimpleDateFormat longDateFormat;
	private static SimpleDateFormat dateFormat;
	private static SimpleDateFormat secondsFormat;

	
	static {
		initFormats();
	}
	 
	/**
	 * The long is taken as epoch milliseconds and written with the pattern dd MMMM yyyy, HH:mm,
	 * that is, day, full month name, year and 24-hour time.
	 */
	public static String formatMillis(long millis) {
		return longDateFormat.format(millis);
	}
	
	public static String formatDayOfMonth(Calendar day) {
		 return dayFormat.format(day.getTime());
	}
	
	
	public static String formatDateTime(Date date) {
		return dateTimeFormat.format(date);
	}
	
	public static Calendar parseCalendar(String date, String format) {
    	// On a parse failure the calendar keeps its initial value, the current time, so a bad
    	// string cannot be told apart from now.
    	Calendar cal = new GregorianCalendar();
		// A new parser is built on each call from the caller's pattern, in the current default
		// locale.
		SimpleDateFormat parser = new SimpleDateFormat(format);
		try { 
	    	Date dateObj = parser.parse(date);
	    	cal.setTime(dateObj);
		} catch (ParseException ex) {
    		Log.e("Cheese", "DateFormatter - getCalendarFromdateString date:"+date + " format:"+format +"   ERROR:" + ex.getMessage());
			ex.printStackTrace();
        }
		
		return cal; 
	}
	

	/**
	 * Initialize date formats
	 */
	public static void initFormats() {
		// LanguageManager.applyLocale calls this again after a language switch, so month and
		// weekday names follow the new default locale.
		dateTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm");
		timeFormat = new SimpleDateFormat("HH:mm");
		// E dd gives the short weekday name and the two-digit day, as returned by
		// formatDayOfMonth.
		dayFormat = new SimpleDateFormat("E dd");
		longDateFormat = new SimpleDateFormat("dd MMMM yyyy, HH:mm");
		dateFormat = new SimpleDateFormat("dd/MM/yy");
		secondsFormat = new SimpleDateFormat("HH:mm:ss");
	}
	
	public static long parseMillis(String date, String format) {
		// Stays 0 when the string does not parse, so 0 doubles as the failure value.
		long ret = 0;
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		try {
			Date d = formatter.parse(date);
			ret = d.getTime();
		} catch (ParseException ex) {
    		Log.e("Cheese", "DateFormatter - getMillisFromdateString date:"+date + " format:"+format +"   ERROR:" + ex.getMessage());
			ex.printStackTrace();
        }
		
		return ret;
	}
	
	public static String formatTime(Date time) {
		return timeFormat.format(time);
	}
	
	public static String formatDate(Date time) {
		return dateFormat.format(time);
	}
	
	public static String formatSeconds(Date time) {
		return secondsFormat.format(time);	
	}

}
