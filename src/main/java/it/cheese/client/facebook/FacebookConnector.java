package it.cheese.client.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Drives one Facebook share: opens a session with a login screen when needed, then shows the feed
 * dialog for the stored content.
 */
public class FacebookConnector {

	/**
	 * Publish permission list for the session; the open call in share does not pass it.
	 */
	private static final List<String> permissions = Arrays.asList("publish_actions");
	/**
	 * Set to false here and never read or changed in this class.
	 */
	private boolean posting = false;
	private Session.StatusCallback statusCallback = null;


	private ShareContent	shareContent;
	private Activity activity;
	/**
	 * Written by SessionStatusCallback once a session opens; nothing shown reads it.
	 */
	String accessToken = null;
	/**
	 * Made visible when sharing starts and hidden by the callbacks on session error, on a failed
	 * user request or when the dialog completes.
	 */
	View progressView = null; // progress bar mostrata durante connessione

	//costruttore 
	public FacebookConnector(){
		Log.i("Cheese", "Constructor di facebook connector");
	}

	private void createStatusCallback(){

		// The callback keeps a reference to this connector, so one instance serves every later
		// share call.
		statusCallback = new SessionStatusCallback(this);
	}



	// mostra dialog per la condivisione
	final void showFeedDialog() {

		Bundle params = new Bundle();
		params.putString("name", shareContent.getName());
		params.putString("caption", shareContent.getCaption());
		params.putString("description", shareContent.getDescription());
		params.putString("link", shareContent.getLink());

		Log.i("Cheese", shareContent.getName());
		Log.i("Cheese", shareContent.getCaption());
		Log.i("Cheese", shareContent.getDescription());
		Log.i("Cheese", shareContent.getLink());

		// Builds on whatever session is active now, so it must run only after that session is
		// open.
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(activity,Session.getActiveSession(),params))
				.setOnCompleteListener(new DialogCompleteListener(this))
				.build();
		feedDialog.show();
	}



	/**
	 * Stores the activity, content and progress view before any branch, because the async
	 * callbacks read them from this object later.
	 */
	public void share(final Activity activity, ShareContent content, View progressView){

		this.progressView = progressView;
		this.shareContent = content;

		this.shareContent = content;
		this.progressView = progressView;
		this.activity = activity;

		if( progressView != null ){
			progressView.setVisibility(View.VISIBLE);
		}

		// The callback is created lazily and reused across calls.
		if(statusCallback == null) this.createStatusCallback();
		Session session = Session.getActiveSession();

		// A missing session, or one that is not open yet, goes through login; the feed dialog then
		// opens from MeRequestCallback after the user data arrives.
		if ( session == null || !session.isOpened() ){
			// mostra scherma login
			Session.openActiveSession(activity, true,statusCallback);
		}
		else{ // sessione aperta quindi mostra finestra per la condivisione
			showFeedDialog();
		}



	}






}
