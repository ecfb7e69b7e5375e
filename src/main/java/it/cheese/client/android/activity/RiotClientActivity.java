package it.cheese.client.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.callback.SyncCallback;
import it.cheese.client.android.data.updater.UpdateManager;
import it.cheese.client.android.database.DatabaseHelper;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.service.UploaderService;
import it.cheese.client.android.util.AppConfig;
import it.cheese.client.android.util.InstallationId;
import it.cheese.client.android.util.IntentHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * RiotClientActivity mostra lo splash, inizializza le strutture dati dell'applicazione, accede al database, 
 * verifica gli aggiornamenti dal server e avvia una delle activity del client
 */
public class RiotClientActivity extends Activity implements SyncCallback{

	private UpdateManager updater=null;
	private boolean showSplashOnly=true;
	private Uri launchUri=null;
	private WeakReference<ImageView> splashImage;
	
	boolean freeOrientation=false;
	
	final void openNextScreen(){		

		// Stays null, so the fallback start below only launches the home screen while
		// freeOrientation is false.
		Intent toGo = null;
		if(this.showSplashOnly){
			this.startActivity(!freeOrientation ? new Intent(this, BorsaHomeActivity.class) : null);
		}else{
			// Apertura da link esterno: il parametro sgtm_ indica il tipo di dettaglio e il suo id
			try{
				// Deep link parsing. For a query "a=1&sgtm_exhi=42": prefixPosition is 4 and
				// equalPosition is 13, giving code "sgtm_exhi". The id starts at 4+9+1=14 and ends before any "&", giving
				// "42". Without "sgtm_", indexOf returns -1 and substring throws. A null query
				// throws as well. Either way the catch block falls back to the home screen.
				String url = launchUri.getEncodedQuery();
				int prefixPosition = url.indexOf("sgtm_");
				int equalPosition = url.indexOf("=",prefixPosition);
				String code = url.substring(prefixPosition,equalPosition);
				String id = url.substring(prefixPosition+code.length()+1).split("&")[0].trim();
				// Codes other than sgtm_exhi and sgtm_evt open the home screen.
				if(code.equals("sgtm_exhi")){
					IntentHelper.openExhibitorDetailWithExtras(id, this, "facebook", this.getClass().getName(), "outside","fb",Intent.FLAG_ACTIVITY_NO_HISTORY);
				}else{
					if(code.equals("sgtm_evt")){
						IntentHelper.openRiotEventDetailWithExtras(id, this, "facebook", this.getClass().getName(), "outside","fb",Intent.FLAG_ACTIVITY_NO_HISTORY);
					}else{
						this.startActivity(!freeOrientation ? new Intent(this, BorsaHomeActivity.class) : toGo);
					}
				}
			}catch(Exception e){
				showSplashOnly=true;
				Log.i("Cheese", "Error in opening from fb:"+e.getMessage());
				this.startActivity(!freeOrientation ? new Intent(this, BorsaHomeActivity.class) : toGo);
			}
		}
		
		// The splash is always removed from the back stack, whichever branch ran.
		this.finish();
	}
	

	/**
	 * Avvia l'aggiornamento delle tabelle
	 */
	public void startUpdate(){
		updater.startTableUpdate();
	}
	
	@Override
	public void onLoaded(List<String> pToUpdate, List<String> pTableUpdated){

		// There are three outcomes. Reference tables needing an update ask the user first through
		// a non-cancelable dialog whose listener continues the flow. Tables already updated run
		// the version check. Otherwise the next screen opens directly.
		if(pToUpdate!=null && pToUpdate.size()>0){	
			// nel caso esistessero alcune tabelle con dati di riferimento da aggiornare apro l'alert per chiedere all'utente se procedere
			RiotClientDialogListener endSyncListener = new RiotClientDialogListener(this);
			Resources resources= this.getResources();
			StringBuilder toDisplay = new StringBuilder(resources.getString(R.string.updating_newdata_alert_message));
			// Each known table code adds one line to the message. Unknown codes are skipped
			// silently.
			for(String code : pToUpdate){
				if(code.equals("EVENT")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_events));
				}else
				if(code.equals("EVENT_KIND")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_eventkind));
				}else
				if(code.equals("PLACE")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_map));
				}else
				if(code.equals("EXHIBITOR")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_exhibiors));
				}else
				if(code.equals("EXHIBITOR_KIND")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_exhibiorkind));
				}else
				if(code.equals("TOPIC_TAG")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_tags));
				}else
				if(code.equals("TOPICTAG_OBJECT")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_tagobject));
				}else
				if(code.equals("RATTRIBUTES")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_attributes));
				}else
				if(code.equals("PLACE_INFO_MAP")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_infoplace));
				}else		
				if(code.equals("EVENT_ORGANIZER")){
					toDisplay.append("\n");
					toDisplay.append(resources.getString(R.string.update_about_evtorg));
				}
			}
			new AlertDialog.Builder(this)
					.setMessage(toDisplay)
					.setPositiveButton(R.string.alert_yes, endSyncListener)	
					.setNegativeButton(R.string.alert_no, endSyncListener)	
					.setCancelable(false)
					.show();
		}else{
			if(pTableUpdated!=null && pTableUpdated.size()>0){
				startUpdate();
			}else{
				this.openNextScreen();
			}
		}
	}
	
	@Override
	public void onSyncCompleted() {
		this.openNextScreen();
	}
	
	@Override
	public void onEnd() {
		// Called when the table sync ends, to chain into the general update check.
		updater.startUpdateCheck();
	}

	/**
	 * Perform actions if the user hit the back button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.starting_splash);
        splashImage = new WeakReference<ImageView>((ImageView)this.findViewById(R.id.starting_splash_image));
        ImageView mImage = splashImage.get();
        if(mImage!=null){
        	mImage.setImageResource(R.drawable.splash);
        }
        freeOrientation= false;
        if(freeOrientation){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        // A data URI means the app was opened from an external link, so openNextScreen parses it
        // instead of going home.
        this.launchUri = getIntent().getData();
        if(launchUri!=null){
        	showSplashOnly = false;
        }
        // The installation id, dimensions and database are set up before any updater runs, because
        // later steps such as trackEvent read InstallationId.installationId.
        InstallationId.getInstallationId(this.getApplicationContext());
        AppConfig.loadDimensions(getApplicationContext());
        DatabaseManager.getInstance(this).hasReadDb();

        updater=new UpdateManager(this,this);
        // The created flag is cleared after the first initial load, so only the run that created
        // the database takes this path.
        if(DatabaseHelper.created){
        	// Il db è stato creato. Faccio le sync con i since dal client
        	updater.startInitialLoad();
        	DatabaseHelper.created= false;
        }else{
        	// Online, the app checks for updates and starts the uploader. Offline, the load task
        	// is forced to use the data already in the database.
        	if(NetworkHelper.isNetworkAvailable(this.getApplicationContext())){
        		updater.startUpdateCheck(); 
        		Intent i = new Intent(this,UploaderService.class);
        		i.setAction("appStarting");
        		this.startService(i);
            	(new RiotClientLoadTask(this,false)).execute(); // Primo task di partenza 
        	}else{
        		(new RiotClientLoadTask(this,true)).execute(); // Primo task di partenza forzo l'utilizzo dei dati dal db
        	}
        }
        
	}
}
