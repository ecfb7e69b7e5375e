/*
 * Shows a list of information pages of one kind, chosen by the "infoKind" extra, and opens the
 * chosen page in WebClientFromDB. Each selection also writes a usage log entry through
 * RiotLogManager. The kind is pushed into InfoFragment through a static setter before the layout
 * holding the list fragment is inflated.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.fragment.InfoFragment;
import it.cheese.client.android.fragment.PairCallback;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.util.InstallationId;

public class InfoActivity extends android.support.v4.app.FragmentActivity implements PairCallback {
 
	String infoKind="INF";
	boolean refreshPending = false;

	/**
	 * Called by the list fragment with the selected entry's id. The place is loaded from the
	 * database by that id, and its code is passed as "placeId".
	 */
	@Override
	public void onInfoSelected(String infoName, String id) {
		PlaceShape place = ItemFacade.loadPlaceInfoById(id,this);
		
		Intent intent = new Intent(this,WebClientFromDB.class);
		intent.putExtra("placeId", place.getCode());
		
		// The map flag is added only when the point list is non-null, non-empty and not the
		// literal text "null".
		if (place.getPointList() !=null && place.getPointList().length() > 0 && !place.getPointList().equals("null")) {
			intent.putExtra("hasMap", true);
		}
		startActivity(intent);
		
		// The entry records the installation id, the place code and the time, with "info_page" as
		// both type and label.
		RiotLog log = new RiotLog(InstallationId.installationId,place.getCode(),-1, "info_page",null,System.currentTimeMillis(),"info_page");
		RiotLogManager.addLog(log,this.getApplicationContext());
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//extract infoKind
		infoKind= this.getIntent().getStringExtra("infoKind");
		// This must come before setContentView so the InfoFragment in the layout sees the kind
		// when it is created.
		InfoFragment.setInfoType(infoKind);
		
		this.setContentView(R.layout.info_list);
		
        TextView titleView =(TextView) findViewById(R.id.infolist_title);
        // Only INF, ARC and FOR get a title string here. Any other kind keeps the layout's own
        // title text.
        if (infoKind.equals("INF"))
            titleView.setText(R.string.info_list_title);
        else if (infoKind.equals("ARC"))
            titleView.setText(R.string.borsa_ark);
        else if (infoKind.equals("FOR")) 
        	titleView.setText(R.string.bottompanel_button_discovering);
        
        
		ImageButton backButton = (ImageButton) this.findViewById(R.id.infolist_navbut);
		backButton.setOnClickListener(new InfoBackClickListener(this));
		 
		
		// refreshPending is cleared just before the test, so onCreate does not select the first
		// entry.
		refreshPending = false;

		if (refreshPending) {
			//aggiorno il pannello centrale con il primo dell'elenco
			InfoFragment infoPanel = (InfoFragment) getSupportFragmentManager().findFragmentById(R.id.infoListFrag);
			infoPanel.selectFirst();
		}
		 
		
	}


}
