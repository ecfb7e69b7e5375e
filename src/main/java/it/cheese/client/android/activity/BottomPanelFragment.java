/*
 * Gives FragmentActivity screens a bottom button bar: setupBottomPanel looks up four buttons by
 * fixed ids and gives each a listener that starts another screen from this activity. It must be
 * called after the layout holding those ids has been set, because it reads the views from that
 * layout.
 */
package it.cheese.client.android.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;

import it.cheese.client.android.R;

/**
 * FragmentActivity base con pulsantiera in basso
 * 
 */
public class BottomPanelFragment extends FragmentActivity {

	/**
	 * Inizializza la pulsantiera a partire dagli
	 * id standard dei pulsanti
	 */
	protected void setupBottomPanel() {
		//Aggancia la navigazione
		ImageButton newsButton = (ImageButton) findViewById(R.id.bottomPanel_buttonLavagnetta);
		ImageButton producerButton = (ImageButton) findViewById(R.id.bottomPanel_buttonProduttore);
		ImageButton infoButton = (ImageButton) findViewById(R.id.bottomPanel_buttonInfo);
		ImageButton foodTalkButton = (ImageButton) findViewById(R.id.bottomPanel_foodInfo);

		// Each of the four ids must be present in the current layout, because each button is used
		// here with no null check.
		newsButton.setOnClickListener(new BottomPanelFragmentNewsClickListener(this));
		infoButton.setOnClickListener(new BottomPanelFragmentInfoClickListener(this));
		foodTalkButton.setOnClickListener(new BottomPanelFragmentFoodInfoClickListener(this));
		producerButton.setOnClickListener(new BottomPanelFragmentProducerClickListener(this));
		
	}
	
}
