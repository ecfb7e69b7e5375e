package it.cheese.client.facebook;

import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

/**
 * Opens the feed dialog once the user request returns a user.
 */
class MeRequestCallback implements Request.GraphUserCallback{

	final SessionStatusCallback sessionCallback;

	MeRequestCallback(SessionStatusCallback sc){

		sessionCallback = sc;

	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		// A null user, for example after a failed request, shows no dialog and hides the progress
		// view.
		if (user != null) {
			// apri finestra post post
			sessionCallback.connector.showFeedDialog();
		} else if (sessionCallback.connector.progressView != null) {
			sessionCallback.connector.progressView.setVisibility(View.INVISIBLE);
		}
	}

}
