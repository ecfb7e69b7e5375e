/*
 * Ties the activity's add-tweet control to the hashtag list's focus: visible while focused, hidden
 * otherwise.
 */
package it.cheese.client.android.adapter;

import android.view.View;

class NewsTagFocusListener implements View.OnFocusChangeListener {

	final NewsPagerAdapter adapter;

	NewsTagFocusListener(final NewsPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(final View view, final boolean focus) {
		adapter.activity.setAddTweetVisible(focus);
	}
}
