/*
 * Shows a list of tourist-information places, loaded with kind "TUR", and opens a web page for the
 * one tapped. onCreate loads the places once into places and builds a parallel list of their names
 * for the ArrayAdapter, so one list position indexes both lists. onItemClick uses that position to
 * pick the place, starts WebClientFromDB with its code, and then records a RiotLog entry for the
 * visit.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.util.InstallationId;

import java.util.ArrayList;
import java.util.List;

public class InfoTurismoActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    
    boolean loaded = false;
    boolean ready = false;
    /**
     * Filled in onCreate in the same order as the adapter's names, which is why onItemClick can
     * index it directly by list position.
     */
    List<PlaceShape> places = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.turismo_list);
        
        ((ImageButton) findViewById(R.id.infolist_navbut)).setOnClickListener(new InfoTurismoBackListener(this));
        ((ImageButton) findViewById(R.id.infolist_mappa)).setOnClickListener(new InfoTurismoMapListener(this));
        
        ListView tursimoList               = (ListView) findViewById(R.id.tursimoList);
        places = ItemFacade.loadPlaceInfosByKind("TUR", this, false);
        
        List<String> names = new ArrayList<String>();
        for (PlaceShape placeShape : places) {
            names.add(placeShape.getName());
        }
        tursimoList.setAdapter(new ArrayAdapter<String>(this, R.layout.infolist_elem,names));
        tursimoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
    		long id) {
    
    	
    	// The position is valid for places only because the adapter was built from names taken
    	// from this same list.
    	PlaceShape place = places.get(position);
    	
    	Intent intent = new Intent(this, WebClientFromDB.class);
    	intent.putExtra("placeId", place.getCode());
    	
    	try {
    		// The map flag is sent only for a non-empty point list that is not the literal text
    		// "null"; any exception in this check leaves the flag unset, and the page still opens
    		// without it.
    		if (place.getPointList()!=null && place.getPointList().length()>0 && !place.getPointList().equals("null")) {
    			intent.putExtra("hasMap", true);
    		}
    	} catch (Exception ex) {
    	}
    	
		startActivity(intent);
		
		// The log is written after the page is started, with "info_page" as both the type and the
		// source, -1 in the third slot and null in the fifth.
		RiotLog riotLog = new RiotLog(      InstallationId.installationId,
										    place.getCode(),
										    -1,
										    "info_page",
										    null,
										    System.currentTimeMillis(),
										    "info_page" );
		RiotLogManager.addLog(riotLog, getApplicationContext());
    }

}
