/*
 * Shows the dilatua text-entry screen, which holds an EditText field and a send button, below the
 * shared bottom panel. When the starting intent names the caller in "fromClassName", the back
 * button is given the up icon. Back and send clicks go to DilatuaBackClickListener and
 * DilatuaSendClickListener, each built on this activity.
 */
package it.cheese.client.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import it.cheese.client.android.R;
import it.cheese.client.android.util.HtmlTextUtils;

public class DilatuaActivity extends BottomPanelActivity {

	/**
	 * Kept as a field, presumably so the click listeners given this activity can read the typed
	 * text.
	 */
	EditText textField = null;
	String sourceClassName = "";
	boolean ready = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		//carico il layout
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.setContentView(R.layout.dilatua);

	    // ready is cleared just before it is tested, so the bottom panel is always set up and the
	    // up icon always follows a non-null class name.
	    ready = false; 
	    
	    textField = (EditText) this.findViewById(R.id.dilatuaET);
	    
		if (!ready) {
			super.setupBottomPanel();
		}

    	ImageButton backButton = (ImageButton) this.findViewById(R.id.dilatua_navButt);
    	
    	Bundle extras = getIntent().getExtras();
    	if(extras != null){
    		// The caller's class name, when given, gives the back button the up icon; it stays
    		// empty when no extras arrive.
    		sourceClassName = extras.getString("fromClassName");
    		if ((sourceClassName !=null) && (!ready)){
    			HtmlTextUtils.showNavUpIcon(backButton, sourceClassName);
    		} 
    	}
    	
    	backButton.setOnClickListener(new DilatuaBackClickListener(this));
    	
    	Button send = (Button)findViewById(R.id.dilatua_send);
    	send.setOnClickListener(new DilatuaSendClickListener(this));
    	
	}

	
	
	
	
	
	
}
