/*
 * Settings screen for choosing the app language and reaching the privacy, feedback and legal
 * pages. Changing the language goes through changeLanguage, which applies it, starts an initial
 * load on a fresh UpdateManager and re-reads the labels. The manager calls back through
 * SyncCallback: onEnd starts the update check, and onLoaded either asks the user about new data
 * sections in a dialog or, when only reloadable data is reported, starts the table update at once.
 */
package it.cheese.client.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.callback.SyncCallback;
import it.cheese.client.android.data.updater.UpdateManager;
import it.cheese.client.android.fragment.BorsaFragment;
import it.cheese.client.android.util.LanguageManager;

import java.util.List;

public class RiotSettingsActivity extends Activity implements SyncCallback {

	UpdateManager updater = null;
	/**
	 * Change the language and refresh the translated labels.
	 */
	final void changeLanguage(int lang) {
		// Runs before refreshLabels so the re-read strings follow the new language.
		LanguageManager.setLanguage(this, lang);
		// A new UpdateManager is built on every language change; onEnd and startUpdate use the
		// latest one and throw a NullPointerException if no change has happened yet.
		updater = new UpdateManager(this, this);
		updater.startInitialLoad();
		refreshLabels();
		BorsaFragment.needsRefresh = true;
	}

	/** After each setLanguage you need to reset the labels */
	private void refreshLabels() {
		// Settings title
		TextView tw = (TextView) findViewById(R.id.settings_title);
		// Each label is set again from its resource id so its text is resolved anew after a
		// language change.
		tw.setText(R.string.settings_title);

		// Language title
		tw = (TextView) findViewById(R.id.settings_langTitle);
		tw.setText(R.string.settings_lang_title);

		tw = (TextView) findViewById(R.id.settings_privacy);
		tw.setText(R.string.settings_privacy);
		tw = (TextView) findViewById(R.id.settings_feedback);
		tw.setText(R.string.settings_feedback);
	}


    /**
     * Called directly from onLoaded when reloadable data needs no confirmation.
     */
    public void startUpdate() {
		updater.startTableUpdate();
    }

	@Override
	public void onUpdateStarted() { }

	@Override
	public void onLoaded(List<String> loadedData, List<String> reloadableData) {
		// load new data and reload current ones
		if (loadedData != null && loadedData.size() > 0) {
			// One listener serves both buttons; the DialogInterface.OnClickListener callback
			// receives which button was pressed.
			SettingsLogoutDialogListener l = new SettingsLogoutDialogListener(this);
			Resources res = this.getResources();
			StringBuilder sb = new StringBuilder(res.getString(R.string.updating_newdata_alert_message));
			// Each known section adds a new line with its description; names not listed add
			// nothing, and a repeated name adds its line again. For EVENT then PLACE the message
			// is the alert text, then the events line, then the map line.
			for (String sect : loadedData) {
				if(sect.equals("EVENT")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_events));
				} else if(sect.equals("EVENT_KIND")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_eventkind));
				} else if(sect.equals("PLACE")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_map));
				} else if(sect.equals("EXHIBITOR")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_exhibiors));
				} else if(sect.equals("EXHIBITOR_KIND")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_exhibiorkind));
				} else if(sect.equals("TOPIC_TAG")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_tags));
				} else if(sect.equals("TOPICTAG_OBJECT")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_tagobject));
				} else if(sect.equals("RATTRIBUTES")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_attributes));
				} else if(sect.equals("PLACE_INFO_MAP")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_infoplace));
				} else if(sect.equals("EVENT_ORGANIZER")) {
					sb.append("\n");
					sb.append(res.getString(R.string.update_about_evtorg));
				}

			}

			AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
			.setMessage(sb)
			.setPositiveButton(R.string.alert_yes, l)
			.setNegativeButton(R.string.alert_no, l)
			.show();
		} else if(reloadableData != null && reloadableData.size() > 0) {
			// Reached only when nothing new was loaded; with both lists null or empty the callback
			// does nothing.
			startUpdate();
		}
	}

	@Override
	public void onEnd() {
		// When the initial load finishes, the general update check runs next.
		updater.startUpdateCheck();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.settings);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ImageButton b = (ImageButton) findViewById(R.id.settings_navButt);
		b.setOnClickListener(new SettingsBackClickListener(this));

		Button ok = (Button) findViewById(R.id.settings_button_ok);
		ok.setOnClickListener(new SettingsLanguageClickListener(this));

		TextView privacy = (TextView) findViewById(R.id.settings_privacy);
		privacy.setOnClickListener(new SettingsPrivacyClickListener(this));

		TextView feedback = (TextView) findViewById(R.id.settings_feedback);
		feedback.setOnClickListener(new SettingsFeedbackClickListener(this));

		// If the layout has no settings_legal view, findViewById returns null and the resulting
		// exception is swallowed, so setup goes on to the language buttons.
		try {
			TextView legal = (TextView) findViewById(R.id.settings_legal);
			legal.setOnClickListener(new SettingsLegalClickListener(this));
		} catch (Exception ec) {}

		((RadioButton)findViewById(R.id.settings_langItalian)).setChecked(LanguageManager.isItalian(this));
		((RadioButton)findViewById(R.id.settings_langEnglish)).setChecked(!LanguageManager.isItalian(this));
	}

}
