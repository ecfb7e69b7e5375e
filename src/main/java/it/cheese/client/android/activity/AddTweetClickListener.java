package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

import it.cheese.client.android.R;
import it.cheese.client.facebook.ShareHelper;

/**
 * Opens the installed Twitter client with a tweet about the festival, ready to be completed.
 */
class AddTweetClickListener implements View.OnClickListener {
	final NewsPagerActivity activity;

	AddTweetClickListener(NewsPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.news_add_tweet_text));
		// Limits the intent to the package ShareHelper returns, so the text goes to that client
		// instead of a chooser.
		sendIntent.setPackage(ShareHelper.getTargetPackage(activity));
		activity.startActivity(sendIntent);
	}
}
