package it.cheese.client.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.widget.ImageButton;

import it.cheese.client.android.R;

/**
 * Text helpers for the HTML held in the database, and the look of the "up" navigation button.
 */
public class HtmlTextUtils {

	/** Shows the nav button as "up to the calling screen" instead of plain back. */
	public static void showNavUpIcon(ImageButton navButton, String fromClassName) {
		navButton.setImageResource(R.drawable.nav_up);
	}

	/** Drops the paragraph wrapper, so Html.fromHtml adds no blank lines around the text. */
	public static String stripParagraphTag(String html) {
		// Only a leading opening tag and a trailing closing tag go, in any case; inner paragraphs
		// stay. For example, "<P class=x>Hi</p>" gives "Hi".
		return html.replaceAll("(?i)^\\s*<p[^>]*>", "").replaceAll("(?i)</p>\\s*$", "");
	}

	/** Shows a message with an OK button. */
	public static void showInfoDialog(int titleRes, int msgRes, Activity activity) {
		new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(msgRes)
				.setPositiveButton(R.string.alert_ok, null).show();
	}

	/** Removes tags and entities from free text; line breaks stay as new lines. */
	public static String cleanText(String html) {
		if (html == null)
			return null;
		// Newlines become <br> first because fromHtml treats raw newlines as spaces. Null in gives
		// null out.
		return Html.fromHtml(html.replace("\n", "<br>")).toString().trim();
	}
}
