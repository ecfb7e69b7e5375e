// Stands in for the Facebook Android SDK 3.x (not the real library): the "me" request answers on the
// main thread with a stand-in user when the session is open, and with no user otherwise.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	/** Told of the user the "me" request returned. */
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GraphUser user = session != null && session.isOpened() ? new GraphUser() {} : null;
				callback.onCompleted(user, new Response());
			}
		});
	}
}
