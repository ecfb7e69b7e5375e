/*
 * Shows the aspassoper screen without a title bar, sets up the shared bottom panel and sends
 * back-button clicks to an AspassoBackListener built on this activity; the busy flag is only ever
 * set to false here.
 */
package it.cheese.client.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import it.cheese.client.android.R;
import it.cheese.client.android.fragment.EventCallback;

public class ASpassoPerActivity extends BottomPanelFragment implements EventCallback {

    boolean busy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //carico il layout
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // requestWindowFeature must run before setContentView, because Android refuses window
	    // features once content has been set.
	    this.setContentView(R.layout.aspassoper);
        super.setupBottomPanel();

        ImageButton backButton = (ImageButton) this.findViewById(R.id.aspassoper_navButt);
        backButton.setOnClickListener(new AspassoBackListener(this));
        busy = false;
    }

}
