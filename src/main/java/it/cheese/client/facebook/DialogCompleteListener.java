/*
 * Handles completion of the feed dialog. When the connector has a progress view, it is hidden on
 * completion, whether or not an error was reported.
 */
package it.cheese.client.facebook;

import android.os.Bundle;
import android.view.View;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

class DialogCompleteListener implements WebDialog.OnCompleteListener{

	final FacebookConnector connector;
	
	DialogCompleteListener(FacebookConnector c){
		connector = c;
	}
	
	@Override
	public void onComplete(Bundle values,
			FacebookException error) {
	

		if( connector.progressView != null){
			connector.progressView.setVisibility(View.INVISIBLE);
		}

		if (error == null) {
			values.getString("post_id");
		}

		
	}

}
