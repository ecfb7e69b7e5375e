/*
 * Shows a cached dialog that lists apps accepting a plain-text ACTION_SEND, with Twitter packages
 * first and Facebook packages after them. A pick in the list reaches AppItemClickListener, which
 * dismisses the dialog and calls postToFacebook, sendTextIntent or sendFullTextIntent with this
 * helper's activity and source. postToFacebook hands the source's content to one lazily created
 * FacebookConnector. Separately, the static lookups find the first known installed Twitter client
 * and cache it for the whole process.
 */
package it.cheese.client.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.ResolveInfoAdapter;
import it.cheese.client.android.util.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ShareHelper {

	/**
	 * Shared by every instance and filled by findTargetPackage on first use. "NO" means no known
	 * client was found, and once set the value is never looked up again.
	 */
	private static String targetPackage = null;

	FacebookConnector connector;

	Dialog dialog = null;
	Activity activity = null;	
	ShareSource source = null;
	List<ResolveInfo> resolvedApps = null;

	View progressView = null; // progress bar mostrata durante connessione

	public ShareHelper(final Activity activity, final ShareSource source){
		this.activity = activity;		
		this.source = source;		
	}

	public static String getTargetPackage(final Context ctx){
		if( targetPackage == null) targetPackage = findTargetPackage(ctx);
		return targetPackage;
	}



	/**
	 * Any exception from creating the connector or starting the share is logged and shown as an
	 * error dialog rather than reaching the caller.
	 */
	final void postToFacebook(final Activity activity,final ShareSource source){		

		try{	
			Log.i("Cheese", "postTextOnFacebook .... ");					
			Log.i("Cheese", "fbConnector="+connector);
			if(connector == null)	connector = new FacebookConnector();			
			connector.share(activity, source.getContent(), progressView);			
		}catch(Exception ex){
			Log.i("Cheese", "ex.getMessage():"+ex.getMessage());										
			HtmlTextUtils.showInfoDialog(R.string.share_error_title, R.string.share_facebook_error_message, activity );
		}
	}





	final void sendTextIntent(final Activity activity,final ShareSource source, final String packageName){				 	       

		Intent sendIntent = new Intent(Intent.ACTION_SEND);		
		sendIntent.setType("text/plain");		
		sendIntent.putExtra(Intent.EXTRA_TEXT, source.getText());
		sendIntent.setPackage(packageName);
		activity.startActivity(sendIntent);

	}

	final void sendFullTextIntent(final Activity activity,final ShareSource source, final String packageName){				 
		Intent sendIntent = new Intent(Intent.ACTION_SEND);		
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, source.getFullText());
		sendIntent.setPackage(packageName);
		activity.startActivity(sendIntent);		
	}

	public static boolean hasTargetPackage(final Context ctx){		
		if( targetPackage == null ) targetPackage = findTargetPackage(ctx);
		return !targetPackage.equals("NO");			
	}

	private static String findTargetPackage(final Context ctx){    

		String targetPkg = "NO";
		String[] knownTwitterClients = {			
				"com.twitter.android",			
				"com.twidroid",			
				"com.handmark.tweetcaster",			
				"com.thedeck.android"		
		};    

		Intent intent = new Intent();    
		intent.setType("text/plain");    
		List<ResolveInfo> availableAppsInfo =ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);    

		// cerca app twitter
		boolean found = false;
		// The outer loop walks the known clients in list order, so the earliest listed client that
		// is installed wins: with both com.twidroid and com.twitter.android present,
		// com.twitter.android is returned. Matching is by prefix, so a package that starts with a
		// listed name also counts.
		for (int i=0; i < knownTwitterClients.length && (!found ); i++)    {
			for(ResolveInfo twitterAppInfo : availableAppsInfo) {        	
				targetPkg = twitterAppInfo.activityInfo.packageName;  
				if ((targetPkg != null && targetPkg.startsWith(knownTwitterClients[i]))) {
					found = true;
					break;
				}        
			}
		}
		// targetPkg holds the last package examined even when nothing matched, so the miss case
		// must return "NO" explicitly.
		if( found ) return targetPkg;

		return "NO";		
	}

	public void showShareDialog(){

		boolean showDlg = true;

		if( resolvedApps == null){			

			// mostra app che possono gestire un intent di testo		
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			final PackageManager pm = activity.getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

			if( !matches.isEmpty() ){
				resolvedApps = new ArrayList<ResolveInfo>();


				int twitterCount = 0;
				// raggruppa in modo che risulti giusto che mi ritorna il sistema
				for ( ListIterator<ResolveInfo> iter = matches.listIterator(); iter.hasNext(); ){


					ResolveInfo ri = iter.next();

					// Worked order for matches A, twitter1, facebook, twitter2, B: A gives [A];
					// twitter1 goes to the top, giving [twitter1, A]; facebook goes to slot 1,
					// giving [twitter1, facebook, A]; twitter2 goes to the top; B is appended. A
					// name that starts with "twitter" does not count.
					String pkgName = ri.activityInfo.packageName;

					// porta tutti quelli di twitter su top 
					if( pkgName.indexOf("twitter") > 0 ) {
						resolvedApps.add(0, ri);
						twitterCount++;
					}
					else if( pkgName.indexOf("facebook") > 0 ){ 					
						if(twitterCount > 0){ 
							// Puts a Facebook app right after the Twitter entries found so far; one
							// found before any Twitter app goes to the top and is then pushed down by
							// later Twitter inserts.
							resolvedApps.add(twitterCount, ri);
						}
						else{
							resolvedApps.add(0, ri);	
						}					
					}
					else resolvedApps.add(ri);
				}



			}
			else {
				// With no matching apps, resolvedApps stays null, so the next call queries again
				// instead of showing an empty dialog.
				showDlg = false;
				Toast.makeText(activity," NON CI SONO APP PER CONDIVIDERE",Toast.LENGTH_LONG).show();
			}
		}




		if( showDlg ){

			// The dialog and its adapter are built once over resolvedApps; later calls only show
			// the same dialog again.
			if( dialog == null){
				dialog = new Dialog(activity);        
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.share_dialog);
				ImageButton navButton = (ImageButton)dialog.findViewById(R.id.share_dialog_navButt);
				navButton.setOnClickListener(new DismissClickListener(this));

				ResolveInfoAdapter adapter = new ResolveInfoAdapter(activity, resolvedApps);

				ListView list = (ListView) dialog.findViewById(R.id.share_dialog_list);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AppItemClickListener(this));	
			}
			dialog.show();
		}

	}
}
