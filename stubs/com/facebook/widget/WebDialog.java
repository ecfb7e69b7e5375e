// Stands in for the Facebook Android SDK 3.x (not the real library): the feed dialog is a plain
// Dialog showing the post the app built (name, caption, description, link). "Share" completes with a
// post id; "Cancel", back or a touch outside completes with an error. Only the members the app calls.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

import it.cheese.client.android.R;

public class WebDialog extends Dialog {

	/** Told how the dialog ended: the values (with "post_id") on success, or the error. */
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int postCount = 0;

	private final OnCompleteListener onCompleteListener;

	private WebDialog(Context context, Bundle parameters, OnCompleteListener listener) {
		super(context);
		onCompleteListener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.com_facebook_feed_dialog);
		((TextView) findViewById(R.id.com_facebook_feed_name)).setText(parameters.getString("name"));
		((TextView) findViewById(R.id.com_facebook_feed_caption)).setText(parameters.getString("caption"));
		((TextView) findViewById(R.id.com_facebook_feed_description)).setText(parameters.getString("description"));
		((TextView) findViewById(R.id.com_facebook_feed_link)).setText(parameters.getString("link"));
		findViewById(R.id.com_facebook_feed_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Bundle values = new Bundle();
				values.putString("post_id", "100000000000001_" + (++postCount));
				if (onCompleteListener != null) onCompleteListener.onComplete(values, null);
			}
		});
		findViewById(R.id.com_facebook_feed_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The SDK reports a cancel with FacebookOperationCanceledException; this stub
				// gives a plain FacebookException.
				if (onCompleteListener != null)
					onCompleteListener.onComplete(null, new FacebookException("User canceled the feed dialog"));
			}
		});
	}

	/** Builds the feed dialog; like the SDK, it needs an open session. */
	public static class FeedDialogBuilder {

		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener = null;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			if (session == null || !session.isOpened())
				throw new FacebookException("Attempted to use a Session that was not open.");
			this.context = context;
			this.parameters = parameters != null ? parameters : new Bundle();
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, parameters, listener);
		}
	}
}
