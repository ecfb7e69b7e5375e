package it.cheese.client.facebook;

import android.view.View;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Reacts to session state changes; it may be called more than once for the same session.
 */
class SessionStatusCallback implements Session.StatusCallback {

	final FacebookConnector connector;

	SessionStatusCallback(FacebookConnector c){
		connector = c;
	}

	@Override
	public void call(Session session, SessionState state,
			Exception exception) {

		// Only the change to OPENED starts the user request, so a later call on the same open
		// session (a token update) does not open another feed dialog.
		if (state == SessionState.OPENED) {
			// Make a API call to get user data and define a 
			// new callback to handle the response.
			connector.accessToken = session.getAccessToken();

			Request.executeMeRequestAsync(session, new MeRequestCallback(this));
		}


		// Only an error hides the progress view; a state that is not open and has no error leaves
		// it showing.
		if(exception != null){

			if( connector.progressView != null){
				connector.progressView.setVisibility(View.INVISIBLE);
			}
		}

	}

}
