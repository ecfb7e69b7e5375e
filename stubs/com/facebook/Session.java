// Stands in for the Facebook Android SDK 3.x (not the real library): a session with no real sign-in.
// Opening the active session moves it to OPENING and then, on the main thread, to OPENED with a
// stand-in token; the callback hears each state. Only the members the app calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Session {

	/** Told of each state the session reaches. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession = null;

	private final StatusCallback callback;
	private SessionState state = SessionState.CREATED;
	private String accessToken = null;

	private Session(StatusCallback callback) {
		this.callback = callback;
	}

	/** The session opened last, or null when none was opened. */
	public static Session getActiveSession() {
		return activeSession;
	}

	/** Makes a new active session and opens it; no login screen is shown. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		final Session session = new Session(callback);
		activeSession = session;
		session.setState(SessionState.OPENING);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				session.accessToken = "stand-in-access-token";
				session.setState(SessionState.OPENED);
			}
		});
		return session;
	}

	private void setState(final SessionState newState) {
		state = newState;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, null);
				}
			});
		}
	}

	public final boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public final boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	/** No login activity is started by this stand-in, so no result is ever its own. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
