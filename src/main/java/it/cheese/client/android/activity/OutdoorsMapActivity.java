/*
 * Draws event places on a Google map as coloured polygons and icon markers, and opens a page, an
 * event list or an exhibitor list when a place's info window is tapped. onCreate checks Play
 * services, reads the intent flags, loads places unless a preset list is used, reads the screen
 * size and calls initMap. initMap fills the map once through addMapItems, and onResume retries it
 * in case the map was not ready. Three maps built during filling link markers, polygons and
 * places. A map tap is tested against each polygon with a ray-crossing test to pop up that place's
 * marker, and a VIEW intent finds markers by place key and moves the camera to them.
 */
package it.cheese.client.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ActivityFacade;
import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.util.InstallationId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutdoorsMapActivity  extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener {
	private GoogleMap map;// Might be null if Google Play services APK is not available.

	/**
	 * Polygons in drawing order; onMapClick tests them in this order and stops at the first hit.
	 */
	public List<Polygon> polygons = new ArrayList<Polygon>();
	
	/**
	 * Filled in addMapItems; onInfoWindowClick uses it to get the place behind a tapped info
	 * window.
	 */
	private Map<Marker,PlacePolygon> markerToPlace = new HashMap<Marker, PlacePolygon>();
	/**
	 * Places with no valid coordinates never get an entry, so map taps and key searches skip them.
	 */
	private Map<PlacePolygon,Marker> placeToMarker = new HashMap<PlacePolygon, Marker>();
	/**
	 * Filled only for places that have a point list; onMapClick uses it to go from a hit polygon
	 * to its place.
	 */
	private Map<Polygon,PlacePolygon> polygonToPlace = new HashMap<Polygon, PlacePolygon>();
	/**
	 * Set from the intent in onCreate; when true, the map is filled from schedaPlaces.
	 */
	private boolean fromScheda = false;
	/**
	 * Set from the intent; when true, the camera centres on one place, bounds framing is skipped,
	 * the search button is hidden and info-window taps are not handled.
	 */
	private boolean fromSchedaSingle = false;
	
	/**
	 * These static lists are read when the map is first filled. schedaPlaces must be set before
	 * this activity starts and places is filled from the PLACE table in onCreate; fromScheda picks
	 * which one is used.
	 */
	public static List<PlacePolygon> places; 
	public static List<PlacePolygon> schedaPlaces; 
	
	/**
	 * Filled by readScreenSize before initMap and used as the view size for bounds camera updates.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	
  
  /**
   * Chooses the screen by kind. EXPO and EVENT open lists filtered by place key with searchBy 3.
   * PAGE opens the stored page by its page code and logs the visit with source "map". Any other
   * kind does nothing.
   */
  private void openPlace(PlacePolygon place) {
  	
  	if (place.getKind().equals("EXPO")) {
  		Intent intent = new Intent(this, ExhibitorListActivity.class);
  		intent.putExtra("searchBy", 3);
  		intent.putExtra("item", place.getPlaceKey());
  		intent.putExtra("name", place.getName());
  		startActivity(intent);
  	} else if (place.getKind().equals("EVENT")) {
  		Intent intent = new Intent(this, RiotEventListPagerActivity.class);
  		intent.putExtra("searchBy", 3);
  		intent.putExtra("item", place.getPlaceKey());
  		intent.putExtra("name", place.getName());
  		intent.putExtra("upButton", true);
  		intent.putExtra("fromClassName", "it.cheese.client.android.activity.OutdoorsMapActivity");
  		startActivity(intent);
  	} else if (place.getKind().equals("PAGE")) {
  		Intent intent = new Intent(this, WebClientFromDB.class);
    	intent.putExtra("placeId", place.getPageCode());
    	intent.putExtra("hasMap", false);
    	startActivity(intent);
    	
  		RiotLog riotLog = new RiotLog(      InstallationId.getInstallationId(this),
  										    place.getPageCode(),
  										    -1,
  										    "info_page",
  										    null,
  										    System.currentTimeMillis(),
  										    "map" );
  		RiotLogManager.addLog(riotLog, getApplicationContext());
  	}
  	
  }
  
  // Tests whether a ray cast from point along the longitude axis crosses the segment a-b
  private boolean rayCrossesSegment(LatLng point, LatLng a, LatLng b) {
	  // In LatLng, latitude is the vertical (y) value and longitude the horizontal (x) value used
	  // by the ray test.
	  double pax = a.longitude,  pay = a.latitude,
	      pbx = b.longitude, pby = b.latitude,
	      pcx = point.longitude,  pcy = point.latitude,
	      aX = pbx - pax,  aY = pby - pay;
	  boolean r= false;
	  // No crossing when both ends are north of the point, both are south, or both are west of it,
	  // since the ray runs east from the point.
	  if (pay > pcy && pby > pcy || pay < pcy && pby < pcy || pax < pcx && pbx < pcx) {
	 	  r= false;
	  } else if (aX == 0) {
		  // A north-south segment crosses at its own x (the slope below would be infinite).
		  r= pax > pcx;
	  } else {
		  // Writes the line through a and b as y = m*x + bee and solves for x at the point's
		  // latitude. For example, point (lat 1, lng 0) with a at (0, 2) and b at (2, 4) gives m =
		  // 1, bee = -2 and x = 3; 3 is east of 0, so the ray crosses.
		  double m = aY / aX,
		  bee = (-pax) * m + pay;
		  double x = (pcy - bee) / m;
		  r= x > pcx;
	  }
	  return r;
  }
  
  
  /**
   * Uses the even-odd rule: an odd number of crossings means inside, so 1 or 3 give true and 0 or
   * 2 give false. Edges are taken between each vertex and the next one in list order.
   */
  private boolean  isInsidePolygon(LatLng point, List<LatLng> vertices) {
      int crossings = 0;
      for (int i = 0; i < vertices.size() - 1; i++) {
    	  boolean cross = rayCrossesSegment(point, vertices.get(i), vertices.get(i+ 1));
          if (cross) {
           crossings++;
          }
      }
      return crossings % 2 == 1;
  }
  

    
  /**
   * Fetches the map from the fragment only while map is null, so items are added once per
   * activity. A null result leaves map null for onResume to retry. The click listener is set on
   * every call that has a map.
   */
  private void initMap() {
      if (map == null) {
          map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)) .getMap();
         if (map != null) {
          	 addMapItems();
          }
      }
 
 		if (map!=null)
    		map.setOnMapClickListener(this);
   }
  
  /**
   * Adds a polygon, a marker, or both for each place. A place whose coordinates or point list fail
   * to parse is logged by key, and its handling stops at that point; the remaining places still
   * load.
   */
  private void  addMapItems() {
  		 PlacePolygon place = null;
  		 List<PlacePolygon> items = fromScheda ? schedaPlaces : places;
  		 if (items !=null && items.size() >0) {
  			  LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder ();
  			  // Frames all the markers when none of the framing keys below is in the list.
  			  LatLngBounds.Builder allBuilder = new LatLngBounds.Builder ();
  			  boolean framed = false, anyMarker = false;
          for (int i=0; i< items.size(); i++) {
           try {
          	 place = items.get(i);
             Log.i("Cheese", place.toString());
          	 
          	 // Both coordinates must parse as numbers, or the exception jumps to the catch below
          	 // before anything is drawn for this place.
          	 double latitude = Double.parseDouble(place.getLatitude());
               double longitude = Double.parseDouble(place.getLongitude());
               Polygon polygon = null;
              	
               String pointList =place.getPointList();
               if (pointList != null && pointList.length()>0)  {
               	 // The point list is space-separated "first,second" pairs; the first number is
               	 // used as latitude and the second as longitude.
               	 String[] pointStrings = pointList.split(" ");
               	 PolygonOptions options = new PolygonOptions();
               	 for (int p =0; p< pointStrings.length; p++) {
               			 String[] payxSplit =  pointStrings[p].split(",");
               			 double x = Float.parseFloat(payxSplit[0]);
               			 double y =  Float.parseFloat(payxSplit[1]);
               			 LatLng latlng = new LatLng(x, y);
               			 options.add(latlng);
               		
               	 }
               		 // The fill colour is chosen by place key; keys not listed here get
               		 // map_mercato_ita.
               		 if (place.getPlaceKey()==1378) {
               			 options.fillColor(getResources().getColor(R.color.map_mercato_int));
               		 } else if (place.getPlaceKey()==1380) {
               			 options.fillColor(getResources().getColor(R.color.map_mercato_ita));
               		 } else if (place.getPlaceKey()==1406) {
                 			 options.fillColor(getResources().getColor(R.color.map_xxsettembre));
               		 } else if (place.getPlaceKey()==1407) {
               			 options.fillColor(getResources().getColor(R.color.map_cavour));
               		 } else if (place.getPlaceKey()==1405) {
               			 options.fillColor(getResources().getColor(R.color.map_cortili));
               		 } else if (place.getPlaceKey()==1381) {
               			options.fillColor(getResources().getColor(R.color.map_presidi_a));
               		} else if (place.getPlaceKey()==1427) {
               			options.fillColor(getResources().getColor(R.color.map_presidi_b));
               		} else {
               			options.fillColor(getResources().getColor(R.color.map_mercato_ita));
               		}
               		 options.strokeWidth(1.0F).strokeColor(Color.YELLOW);
               		 // The polygon is recorded even if this place later gets no marker.
               		 polygon = map.addPolygon(options);
               		 polygons.add(polygon);
               		 polygonToPlace.put(polygon,  place);
               	}
               // A marker is added only when both coordinates are above -1. A polygon whose place
               // has no marker does nothing when tapped, because onMapClick finds no marker for
               // it.
               if (latitude >-1d  && longitude >-1d ) {
	                 LatLng latlng = new LatLng(latitude,longitude); 
	                 MarkerOptions markerOptions = new MarkerOptions().position(latlng)
	                   	  .title(place.getName())
	                   	  .snippet(place.getAlias());
	                 // Places with a polygon get the cheese icon. Others pick an icon by kind,
	                 // then by place key, and keep the default marker when nothing matches.
	                 if (polygon!=null) {
	                	  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_cheese));
	                 } else {
	                   	  if (place.getKind().equals("SV_INFO")) {
	                   	 	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_info));
	                   		}
	                   	  else if (place.getKind().equals("SV_WC")) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_wc));
	                     	} 
	                     	else if (place.getKind().equals("SV_RECEPTION")) {
	                       	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_reception));
	                       	}
	                       	else if (place.getKind().equals("SV_PRESS")) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_press));
	                     	}
	                     	else if (place.getKind().equals("SV_BUS")) {
	                       	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_bus));
	                       	}
	                       	else if (place.getKind().equals("SV_FS")) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_fs));
	                     	}
	                       else  if (place.getPlaceKey()==1398) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_arca));
	                     	}
	                       else  if (place.getPlaceKey()==1390 || place.getPlaceKey()==1394) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_slowfood));
	                     	}
	                       else  if (place.getPlaceKey()==1389 
	                    		   || place.getPlaceKey()==1401
	                    		   || place.getPlaceKey()==1399
	                    		   || place.getPlaceKey()==1377
	                    		   ) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_streetfood));
	                     	}
	                       else 
	                       if (place.getPlaceKey()==1400) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_pizza));
	                     	}
	                       else
	                       if (place.getPlaceKey()==1392) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_wine));
	                     	}
	                       else if (place.getPlaceKey()==1391) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_unisg));
	                     	}
	                       else if (place.getPlaceKey()==1387) {
	                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_beer));
	                     	}
                       else if (place.getPlaceKey()==1429
                    		   	|| place.getPlaceKey()==1430
                    		   ) {
                     	 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_serv_parking));
                     	}
                        
	                 }
	                 Marker marker = map.addMarker(markerOptions);
	                 markerToPlace.put(marker,place);
	                 placeToMarker.put(place,marker);
	                 allBuilder.include(latlng);
	                 anyMarker = true;
	            	  // With a single selected place, the camera centres on it and its marker's info
	            	  // window opens, instead of adding it to the bounds.
	            	  if (fromSchedaSingle) {
	            		    CameraPosition camera  = new CameraPosition.Builder().target(latlng).zoom(15.0F).tilt(30.0F).build();
    			        map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
	            		    marker.showInfoWindow();
	            	  } else {
	                	// Only these place keys set the initial view bounds when any is present. Other
	                	// places are drawn but do not affect the framing.
	                	if(
	                			place.getPlaceKey()==1373
	                			|| place.getPlaceKey()==1385
	                			|| place.getPlaceKey()==1383
	                			|| place.getPlaceKey()==1410
	                			) {
	                		 boundsBuilder.include(latlng);
	                		 framed = true;
	                    }
	                 }
               }
        
            } catch (Exception  x) {
            	x.printStackTrace();
            	Log.i("Cheese", "Error setting marker  per placeID: "+place.getPlaceKey());
            }
           }
      
           // anyMarker guarantees the chosen builder has at least one point, which building the
           // bounds requires. framed selects the key-based bounds. Passing width, height and 50 px
           // padding lets the update work before the map view is laid out.
           if (!fromSchedaSingle && anyMarker) {
      				if (map!=null){
      				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds((framed ? boundsBuilder : allBuilder).build(),
      					    screenWidth,
      					    screenHeight,
      					    50);
      	 					map.moveCamera(cu);
  	    		}
  	    	}
  		 }
      
  		 // The info-window tap handler is left off in single-place mode. Any exception here, such
  		 // as one from enabling the location layer, is printed and does not stop the activity.
  		 try {
  			 if (! fromSchedaSingle)
  				 map.setOnInfoWindowClickListener(this);
  	 			map.setMyLocationEnabled(true);
         } catch (Exception e) {
       	  e.printStackTrace();
         }
     }
  
  
  private void readScreenSize( ) {
	    // Uses Display.getSize from API 13 on, and the older width and height getters before that.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
		    Point size = new Point();
	      getWindowManager().getDefaultDisplay().getSize(size); 
		    screenWidth = size.x;
		    screenHeight = size.y;
	    	}
	    	else
	    	{
	    		 Display display = getWindowManager().getDefaultDisplay(); 
	    		 screenWidth = display.getWidth(); 
	    		 screenHeight = display.getHeight(); 
	       }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) { 
	   // Called before setContentView, because window features must be requested before content is
	   // added.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
	   super.onCreate(savedInstanceState); 
      
    setContentView(R.layout.outdoor_map);

    NetworkHelper.isOnlineOrAlert(this, getString(R.string.connection_alert_link_map));
    
		int googleApi = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// For these three results, an error dialog with request code 1 is shown and the map is not
		// set up here; the buttons below are still wired.
		if (googleApi == ConnectionResult.SERVICE_MISSING ||
			  googleApi == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
			  googleApi == ConnectionResult.SERVICE_DISABLED) {
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(googleApi , this, 1);
			dialog.show();
		}else {
			 fromScheda = getIntent().getBooleanExtra("fromScheda", false);
			 fromSchedaSingle = getIntent().getBooleanExtra("fromSchedaSingle", false);
			 if (!fromScheda)
				 places = ActivityFacade.loadAllPlaces(null, this);
			 // The screen size is read before initMap because addMapItems needs it for the bounds
			 // camera update.
			 readScreenSize();
	  	 initMap();
		}

  	ImageButton navBut = (ImageButton) findViewById(R.id.outdoorMap_navButt);
  	navBut.setOnClickListener(new OutdoorsBackListener(this));
  	ImageButton find = (ImageButton) findViewById(R.id.outdoorMap_find);
  	// The search button may be absent from the layout, hence the null check.
  	if (find!=null) {
	  	if (fromSchedaSingle) {
	  		find.setVisibility(View.GONE);
	  	} else { 
	  		find.setOnClickListener(new OutdoorsSearchListener(this));
	  	}
  	}
  	
  	// Set only if initMap obtained a map during this onCreate.
  	if (map!=null)
  			map.setInfoWindowAdapter(new OutdoorsInfoWindowAdapter(this));
  } 

  @Override
  public boolean onSearchRequested() {
  		 return super.onSearchRequested();
  }

  
  @Override
	public void onMapClick(LatLng point) {
  	boolean inside = false;
  	// Stops at the first polygon that contains the point. If that polygon's place has no marker,
  	// the tap does nothing more.
  	for (int i = 0; (!inside) && (i < polygons.size()) ; i++) {
  		Polygon polygon = polygons.get(i);
  		inside= isInsidePolygon(point, polygon.getPoints());
  		if (inside) {
  			PlacePolygon place = polygonToPlace.get(polygon);
  			Marker marker = placeToMarker.get(place);
  			if (marker == null)
  				return;
  			marker.showInfoWindow();
  			// Pans to the marker while keeping the current zoom and tilt.
  			CameraPosition current  = map.getCameraPosition();
  			CameraPosition camera  = new CameraPosition.Builder()
  					  .target(marker.getPosition())
  						.zoom(current.zoom)
  						.tilt(current.tilt)
  						.build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
  		}
  	}
	}
 
  
  @Override
	public void onInfoWindowClick(Marker marker) {
		 // Registered only outside single-place mode, in addMapItems.
		 PlacePolygon place = markerToPlace.get(marker);
		 openPlace(place);
  }
  
  @Override
  protected void onNewIntent(Intent intent) {
	  // Expects the data string to hold a "/" followed by a whole-number place key; for example,
	  // "x/1378" yields 1378. Without a "/", firstDiv is -1 and substring(0, -1) throws; a
	  // non-numeric key makes parseInt throw.
	  if(Intent.ACTION_VIEW.equals(intent.getAction())){
		    String query = intent.getDataString();
		    int  firstDiv = query.indexOf("/");
		    query.substring(0, firstDiv);
		    String value = query.substring(firstDiv+1);
		
		    List<Marker> addedMarkers = new ArrayList<Marker>();
		    // This searches the list the map was filled from; places without a marker are skipped.
		    for (PlacePolygon placePolygon : fromScheda ? schedaPlaces : places) {
					if (placePolygon.getPlaceKey()== Integer.parseInt(value) && placeToMarker.get(placePolygon) != null) {
						 Marker marker = placeToMarker.get(placePolygon);
						 marker.showInfoWindow();
						 addedMarkers.add(marker);
					} 
		    }
		    
		    // One match zooms to level 18 on that marker, keeping the tilt. Several matches are
		    // framed together with 50 px padding. No match leaves the camera where it is.
		    if (addedMarkers.size() == 1) {// single selected
		    	CameraPosition current  = map.getCameraPosition();
		    	CameraPosition camera  = new CameraPosition.Builder()
					  .target(addedMarkers.get(0).getPosition())
						.zoom(18.0F)
						.tilt(current.tilt)
						.build();
		       map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
		    } else if (addedMarkers.size() > 1) {// several matches
		    	  LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder ();
		    	  for (Marker markerAdded : addedMarkers) {
		    		  boundsBuilder.include(markerAdded.getPosition());
		    	  }
		    	  CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
							    screenWidth,
							    screenHeight,
							    50);
					 map.moveCamera(cu);
		    }
		    
	  }
  }
  
  @Override
  protected void onResume() { 
  	super.onResume(); 
  	// Retries getting the map, since it can still be null when onCreate runs.
  	initMap(); 
  } 
}
