package it.cheese.client.android.activity;

import android.app.Activity;
import android.widget.ImageButton;

import it.cheese.client.android.R;

/**
 * Activity base con pulsantiera in basso
 * 
 */
public class BottomPanelActivity extends Activity {

	/**
	 * Inizializza la pulsantiera a partire dagli
	 * id standard dei pulsanti
	 */
	protected void setupBottomPanel() {
		//Aggancia la navigazione
		ImageButton newsButton = (ImageButton) findViewById(R.id.bottomPanel_buttonLavagnetta);
		// Each button is optional in a layout. findViewById returns null when one is missing, so
		// each is checked before its listener is attached.
		ImageButton producerButton = (ImageButton) findViewById(R.id.bottomPanel_buttonProduttore);
		ImageButton infoButton = (ImageButton) findViewById(R.id.bottomPanel_buttonInfo);
		ImageButton foodTalkButton = (ImageButton) findViewById(R.id.bottomPanel_foodInfo);

		//Per ora se non presenti si ignora
		if(newsButton != null) {
			newsButton.setOnClickListener(new BottomPanelNewsClickListener(this));
		}
		
		if(infoButton != null) {
			infoButton.setOnClickListener(new BottomPanelInfoClickListener(this));
		}
		
		if(foodTalkButton != null) {
			foodTalkButton.setOnClickListener(new BottomPanelFoodInfoClickListener(this));
		}
		
		if(producerButton != null) {
			producerButton.setOnClickListener(new BottomPanelProducerClickListener(this));
		}
		
	}
	
}
