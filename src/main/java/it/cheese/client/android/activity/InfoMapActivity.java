/*
 * Shows places from the static infoItems list as markers on a Google Map and opens a place's page
 * when its info window is tapped. Callers fill infoItems before starting the activity. A caller
 * setting "fromScheda" marks the detail-page case, where a single-point place is shown zoomed in
 * with its info window open. In all other cases the camera fits every marker on screen. The map is
 * set up lazily by initMap from onCreate and onResume, and markers are added only once, when the
 * map is first obtained.
 */
package it.cheese.client.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.net.NetworkHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoMapActivity extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener {

	/**
	 * Static and shared, so it must be set before the activity starts. When it is null, no markers
	 * are added.
	 */
	public static List<PlaceShape> infoItems;

	private GoogleMap googleMap;
	/**
	 * Lets onInfoWindowClick find the place behind the tapped marker. A place with several points
	 * has several markers here.
	 */
	private Map<Marker, PlaceShape> markerInfo = new HashMap<Marker, PlaceShape>();
	private boolean fromDetailPage = false; 
	
    /**
     * Filled by readScreenSize and used as the map size when fitting the bounds.
     */
    int screenWidth = 0;
    int screenHeight = 0;
	
	private void initMap() {
		
		// Once googleMap is set, later calls do nothing, so markers are not added twice on resume.
		// getMap returns null while the map is not ready, and initMap can then be retried.
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if (googleMap != null) {
				addMarkers();
			}
		}
	}

	private void addMarkers() {
		if (infoItems != null) {
		    
		    
		    LatLngBounds.Builder builder = new LatLngBounds.Builder();
		    boolean cameraSet = false;
		    
			// The try is per place, so a failing place loses only its own markers and the loop
			// moves on.
			for (int i = 0; i < infoItems.size(); i++) {
				try {
					PlaceShape info = infoItems.get(i);
			
					List<LatLng> points = info.getPoints();
					
					for (LatLng point : points) {
						Marker marker = googleMap.addMarker(new MarkerOptions().position(point).title(info.getName()).snippet(info.getAddress()));
						markerInfo.put(marker, info);
						//show infoWindow if from detail page
						if (fromDetailPage && (points.size() == 1)) 
							marker.showInfoWindow(); 
						//zoom and center position from detail page
						if (fromDetailPage && (points != null) && (points.size() == 1) ) {
							cameraSet = true;
							CameraPosition position = new CameraPosition.Builder().target(points.get(0))
									.zoom(15.0F) // Sets the zoom
									.tilt(30.0F)
									.build();
							googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
						}else 
							builder.include(point);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Cheese", "Error setting marker ");
				}
			}
			
			// With no point included, LatLngBounds.Builder.build throws IllegalStateException,
			// which the catch absorbs. The form with explicit width and height, here the screen
			// size with 50 pixels of padding, can run before the map view has been laid out.
			if (!cameraSet) {
			    try{
			    	 googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),this.screenWidth,this.screenHeight,50));
			    }catch(Exception e){
			    	e.printStackTrace();
			    }
			}
			
		}
		try {
			// From the detail page, tapping an info window does nothing, since the user came from
			// that page.
			if (!fromDetailPage)
				googleMap.setOnInfoWindowClickListener(this);
			googleMap.setMyLocationEnabled(true);				
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	private void readScreenSize() {
	       // initialize the screen dimensions
	        Point size = new Point();
	        WindowManager windowManager = getWindowManager();
	        // Display.getSize needs API 13. Older devices use the display's getWidth and
	        // getHeight.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	            windowManager.getDefaultDisplay().getSize(size);
	            screenWidth = size.x;
	            screenHeight = size.y;
	        }else {
	        	 Display display = windowManager.getDefaultDisplay();
	        	 screenWidth = display.getWidth();
	        	 screenHeight = display.getHeight();
	        }		
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) {
        PlaceShape info = markerInfo.get(marker);
		Intent intent = new Intent(this,WebClientFromDB.class);
		intent.putExtra("placeId", info.getCode());
		// Every clicked marker comes from a place with points, so the page is always told it has a
		// map.
		intent.putExtra("hasMap", true);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.saloneoff);
		// The result is ignored, and setup goes on when offline as well.
		if (NetworkHelper.isOnlineOrAlert(this,this.getString(R.string.connection_alert_link_map))) {

		}

        // Getting Google Play availability status
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
 
        // Missing, outdated or disabled Play services get the error dialog; the map is set up only for other
        // codes.
        if(status!=ConnectionResult.SERVICE_MISSING && status!=ConnectionResult.SERVICE_DISABLED && status!=ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
          
        	// Read before initMap, because addMarkers uses it to choose between zooming in and
        	// fitting bounds.
        	fromDetailPage = this.getIntent().getBooleanExtra("fromScheda", false);
   
        	readScreenSize();
        	initMap();
        }else {
            int requestCode = 1;
            // The error dialog lets the user install, enable or update Play services.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        }

	}


	@Override
	protected void onResume() {
		super.onResume();
		// This retries getting the map when onCreate could not, and does nothing once the map is
		// set.
		initMap();
	}

}
