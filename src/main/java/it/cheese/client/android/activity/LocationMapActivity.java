/*
 * Shows a static map image chosen by device language, and keeps per-category filter flags that a
 * multi-choice dialog edits and persists. onCreate reads the launch extras (related flag, object
 * kind and id, up-button origin) and then loads the filter flags. The dialog from onCreateDialog
 * works on the same filterChecked array that FilterChoiceListener writes into, by index, on each
 * toggle. onBackPressed reopens the exhibitor or event detail when the map was opened from a
 * related item and then finishes; navigateBack applies the up-button rules first.
 */
package it.cheese.client.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ActivityFacade;
import it.cheese.client.android.util.AppConfig;
import it.cheese.client.android.util.HtmlTextUtils;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.client.android.util.LanguageManager;
import it.cheese.client.android.util.PreferenceFlags;

public class LocationMapActivity extends Activity {

  /**
   * Filtri categoriali mappa
   */
  protected CharSequence[] filterNames;
  /**
   * Categorie impostate o no
   */
  protected boolean[] filterChecked;
  /**
   * Cache statica dei filtri
   */
  private static int[] filterCache=null;
  /**
   * Activity-private preferences holding the filter flags; set in loadFilterPreferences and used
   * by FilterChoiceListener to save each toggle.
   */
  SharedPreferences preferences;
  /**
   * Map image; FilterCancelListener calls postInvalidate on it after the filter dialog is
   * cancelled.
   */
  ImageView mapView;
  private String fromClassName;
  private String fromClassNameRelated;
  //object id
  String objId;
  //object kind
  int objKind;
  boolean upButton;
  /**
   * True whenever the launch intent carried an openFromRelated string of any value; it selects the
   * detail-reopening path in both back handlers.
   */
  boolean openFromRelated;
  String mapImage;

  /**
   * Carica le impostazioni salvate per i filtri categoria
   */
  private void loadFilterPreferences() {
    // getPreferences uses a file private to this activity class, so these flags are not shared
    // with other activities.
    preferences = getPreferences(Context.MODE_PRIVATE);
    // With no preferences object, the AppConfig.defaultFlags array itself is assigned, not a copy.
    if(preferences!=null)
      filterChecked = PreferenceFlags.loadFlags(preferences);
    else
      filterChecked = AppConfig.defaultFlags;
  }

  /**
   * Imposta la cache dei filtri
   * @param cachedFilter Flags filtri
   */
  public static void setFilterCache(int[] cachedFilter)
  {
    // Static, so the value is shared by every instance and outlives any single activity.
    LocationMapActivity.filterCache = cachedFilter;
  }

  /**
   * Navigate up to the calling activity
   */
  final void navigateBack() {
    if(upButton){
      // Targets this same activity class; with SINGLE_TOP and CLEAR_TOP an existing instance is
      // brought to the front and receives the intent in onNewIntent instead of a new one being
      // created.
      Intent intent = new Intent(this, this.getClass());
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("upButton", true);
      if(openFromRelated){
        // Kind 1 keeps the intent route, copying fromClassNameRelated into fromClassName only for
        // the two listed detail classes; any other kind goes to the event detail through
        // IntentHelper.
        if(objKind==1){
          // Opens the exhibitor detail from related with intent
          if(fromClassNameRelated.equals("it.cheese.client.android.activity.ExhibitorDetailActivity"))
            intent.putExtra("fromClassName", "it.cheese.client.android.activity.ExhibitorDetailActivity");
          else if(fromClassNameRelated.equals("it.cheese.client.android.activity.RiotEventDetailActivity"))
            intent.putExtra("fromClassName", "it.cheese.client.android.activity.RiotEventDetailActivity");
          startActivity(intent);
        }
        else{
          // Opens the event detail from related with util
          IntentHelper.openRiotEventDetailWithExtras(objId, this, "related",
              fromClassNameRelated, "openFromRelated", "yes",
              Intent.FLAG_ACTIVITY_NO_HISTORY);
        }    
        // Runs in both related branches so this map does not stay behind the reopened screen.
        finish();
      }
      else
        IntentHelper.openActivityWithExtras(this, fromClassName, new String[] { "upButton", "fromClassName" }, new Object[] { true, fromClassName });
    }
    else{ 
      // Without an up button, falls back to onBackPressed and its related-item handling.
      onBackPressed();
    }
  }

  /**
   * Back button clicked, se dal detail li torno
   */        
  @Override
  public void onBackPressed() {
    if(this.openFromRelated){
      // Kind 1 reopens the exhibitor detail and any other value, including 0 when objKind was
      // missing, the event detail; NO_HISTORY keeps that detail off the back stack once left.
      if(objKind==1)
        IntentHelper.openExhibitorDetailWithExtras(objId, this, "related",
            fromClassNameRelated, "openFromRelated", "yes",
            Intent.FLAG_ACTIVITY_NO_HISTORY);
      else
        IntentHelper.openRiotEventDetailWithExtras(objId, this, "related",
            fromClassNameRelated, "openFromRelated", "yes",
            Intent.FLAG_ACTIVITY_NO_HISTORY);
      finish();
    }
    else{
      // Exceptions from the default back handling are logged with their message and not rethrown.
      try{ 
        super.onBackPressed();
      }
      catch(Exception e){ // Something bad has happened here, let's track it
        Log.i("Cheese", "Error in calling super.onBackPressed() - msg:"+e.getMessage());
      }
    }
  }
    
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // requestWindowFeature must run before setContentView, otherwise the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.location_map);

    ImageButton imgButton = (ImageButton)findViewById(R.id.locationMap_navButt);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      String openFromRelatedStr = extras.getString("openFromRelated");
      openFromRelated = (openFromRelatedStr==null) ? false : true;
      // getInt returns 0 when objKind is absent, which both back handlers treat as an event.
      objKind = extras.getInt("objKind");
      objId = extras.getString("objId");
      upButton = extras.getBoolean("upButton");
      // Origin class names are read only when an up button was requested; otherwise they stay
      // null.
      if(upButton){
        fromClassName = extras.getString("fromClassName");
        fromClassNameRelated = extras.getString("fromClassNameRelated");
        HtmlTextUtils.showNavUpIcon(imgButton, fromClassName);
      }
    }

    imgButton.setOnClickListener(new LocationMapBackListener(this));

    mapView = (ImageView) findViewById(R.id.locationMap_image);

    // Map name
    if(LanguageManager.isItalian(this))
      mapImage = "map_ita.png";
    else
      mapImage = "map_eng.png";
    // Strips the extension to get the drawable name, e.g. map_ita.png becomes map_ita;
    // getIdentifier returns 0 if no such drawable exists.
    mapView.setImageResource(getResources().getIdentifier(mapImage.substring(0, mapImage.indexOf('.')), "drawable", getPackageName()));
    
    if (extras != null) {
      extras.getIntArray("goto_id");
    }

    // Entry order must match filterChecked indices, since the dialog pairs names and flags by
    // position and FilterChoiceListener saves by the same index.
    filterNames = getResources().getStringArray(R.array.map_filter_names);

    // Preferenze filtri
    loadFilterPreferences();

    mapView.postInvalidate();

  }

  /**
   * Crea il dialogo per la scelta del filtro categoria personalizzato
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    // The flag array is passed by reference, so the dialog opens with the flags loaded in onCreate
    // and later toggles land in that same array.
    AlertDialog dialog = new AlertDialog.Builder(this).
    setTitle(R.string.map_filter).
    setMultiChoiceItems(filterNames, filterChecked, new FilterChoiceListener(this)).
    setOnCancelListener(new FilterCancelListener(this)).
    create();
    // Transparent window background so only the dialog content is drawn.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    return dialog;
  }

  /**
   * Called for new intents
   *
   * @see android.app.Activity#onNewIntent(android.content.Intent)
   */
  @Override
  protected void onNewIntent(Intent intent) {
    // Ricerca
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      String query = intent.getStringExtra(SearchManager.QUERY);
    }
    // Suggerimento cliccato
    else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      String url = intent.getDataString();
      // Suggestion data is expected as KIND/id, e.g. EXPO/42 splits into item EXPO and id 42; with
      // no slash indexOf gives -1 and substring throws.
      int idx = url.indexOf("/");
      String item = url.substring(0,idx);
      String id = url.substring(idx+1);
      if(item.equals("EVENT")){

      }
      else if(item.equals("EXPO")){       
        // Ricavo l'id dell'attività nell'extra
        String extra = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
        // For EXPO the exhibitor id is taken from the extra data key rather than the URL, and
        // place ids are loaded only when that extra is present.
        if(extra!=null)
          ActivityFacade.loadPlaceIdsByExhibitor(extra, this);
      }
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if(filterCache==null){
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Workaround for bug 19917
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  /**
   * Search override
   */
  @Override
  public boolean onSearchRequested() {
    return super.onSearchRequested();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Richiedi la pulizia della memoria
    System.gc();
  }
}
