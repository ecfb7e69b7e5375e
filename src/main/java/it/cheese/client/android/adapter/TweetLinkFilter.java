/*
 * Turns a matched mention or hashtag into the text appended to a link prefix by removing one
 * leading @ or #.
 */
package it.cheese.client.android.adapter;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/** link transform filter */
class TweetLinkFilter implements Linkify.TransformFilter {

	final UserTimelineAdapter adapter;

	/** constructor */
	TweetLinkFilter(UserTimelineAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final String transformUrl(Matcher match, String url) {
		// Example: "#cheese" becomes "cheese". A match that does not start with @ or # is kept
		// unchanged.
		return match.group().replaceFirst("^[@#]", "");
	}
}
