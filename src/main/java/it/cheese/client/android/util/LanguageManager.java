package it.cheese.client.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Utility class to manage application languages
 */
public class LanguageManager {
	
	
	/**
	 * 0 means not yet loaded, 1 Italian, 2 English.
	 */
	static int language = 0;
			
	
	
	/**
	 * Loads the stored application language and applies it
	 * 
	 * @param context The activity context
	 */
	public static void loadLanguage(Activity context) {
		SharedPreferences prefs = context.getSharedPreferences("langsetting",
				Activity.MODE_PRIVATE);
		// The default follows the device: 1 when its language is Italian, else 2.
		int def = 2;
		if (Locale.getDefault().getLanguage().equals(Locale.ITALIAN.getLanguage()) )
			def = 1;
		
		language = prefs.getInt("lang", def);
		// Nothing to apply when the saved choice matches the device default.
		if (def == language || (language == 2 && def != 1))
			return;
		if (language == 2 && def == 1)
			applyLocale(Locale.ENGLISH, context);
		else if (language == 1 && def != 1)
			applyLocale(Locale.ITALIAN, context);
	}
	
	
	/**
	 * Sets the application language
	 * 
	 * @param context The activity context
	 * @param langToSet The language to set
	 */
	public static void setLanguage(Activity context, int langToSet) {
		language = langToSet;

		SharedPreferences.Editor ed = context.getSharedPreferences("langsetting",
				Activity.MODE_PRIVATE)
				.edit();
		ed.putInt("lang", langToSet);
		// commit writes synchronously so the choice is kept before the locale is applied.
		ed.commit();

		Locale loc = Locale.ENGLISH;
		if (langToSet == 1)
			loc = Locale.ITALY;

		applyLocale(loc, context);
	}

	
	/**
	 * Applies the locale to the activity resources and reloads date formats
	 */
	private static void applyLocale(Locale loc, Activity context) {
		Locale.setDefault(loc);
		Configuration config = new Configuration();
		config.locale = loc;
		
		context.getBaseContext().getResources()
				.updateConfiguration(
						config,
						context.getBaseContext().getResources()
								.getDisplayMetrics());
		
		// Must follow Locale.setDefault, since the formats read the default locale when rebuilt.
		DateFormatter.initFormats();
		AppConfig.initDayLabels();
	}
	
	
	
	/**
	 * Tests if the application is italian
	 * @param context target context
	 */
	public static boolean isItalian(Context context) {
		// Reads the stored choice lazily when loadLanguage has not run yet.
		if (language == 0) {
			SharedPreferences prefs = context.getSharedPreferences(
					"langsetting", Activity.MODE_PRIVATE);
	
			int def = 2;
			if (Locale.getDefault().getLanguage().equals(Locale.ITALIAN.getLanguage()))
				def = 1;
	
			language = prefs.getInt("lang", def);
		}
		
		return language == 1;
	}

}
