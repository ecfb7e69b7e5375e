/*
 * Shows the activity's add-tweet control while the list it is set on has focus, and hides it when
 * focus leaves.
 */
package it.cheese.client.android.adapter;

import android.view.View;

class NewsSearchFocusListener implements View.OnFocusChangeListener {

	final NewsPagerAdapter adapter;

	NewsSearchFocusListener(final NewsPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(final View view, final boolean focus) {
		adapter.activity.setAddTweetVisible(focus);
	}
}
