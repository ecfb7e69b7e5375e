package it.cheese.client.android.util;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Fixed settings of the app: spacings in pixels, the festival's days and the map filters' defaults.
 */
public class AppConfig {

	/**
	 * These stay 0 until loadDimensions runs. For example, density 1.5 gives 8, 15 and 23 (7.5 and
	 * 22.5 round up).
	 */
	public static int dim5dp, dim10dp, dim15dp;

	/** Day codes (NUM_DAY) of the festival's days: their day of the month, 19 to 23 September 2013. */
	public static int[] dayNumbers = {19, 20, 21, 22, 23};

	public static String[] dayLabels;

	/** One flag per R.array.map_filter_names entry. */
	public static boolean[] defaultFlags = {true, true, true, true};

	static {
		// Built at class load in the locale of that moment, so initDayLabels must run again after
		// a language change.
		initDayLabels();
	}

	public static void loadDimensions(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		dim5dp = Math.round(5 * density);
		dim10dp = Math.round(10 * density);
		dim15dp = Math.round(15 * density);
	}

	/** Rebuilds the day labels in the current locale. */
	public static void initDayLabels() {
		String[] labels = new String[dayNumbers.length];
		for (int i = 0; i < dayNumbers.length; i++)
			labels[i] = DateFormatter.formatDayOfMonth(new GregorianCalendar(2013, Calendar.SEPTEMBER, dayNumbers[i]));
		// The array is filled first and then assigned, so readers never see it half built.
		dayLabels = labels;
	}
}
