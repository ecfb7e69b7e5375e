package it.cheese.client.facebook;

import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the picked app to the matching share path.
 */
class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	
	final ShareHelper helper;
	AppItemClickListener(final ShareHelper h){ helper = h; }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		final ResolveInfo app = (ResolveInfo)parent.getItemAtPosition(pos);				

		final String packageName = app.activityInfo.packageName;		
		// The dialog is dismissed before the share starts, so a Facebook login or feed dialog is
		// not opened underneath it.
		helper.dialog.dismiss();						

		// Same indexOf > 0 rule as the grouping in showShareDialog. Twitter gets the short text and
		// every other app gets the full text.
		if( packageName.indexOf("facebook") > 0 ){ 
			Log.i("Cheese", "Scelto Facebook .... ");
			helper.postToFacebook(helper.activity, helper.source);
		}
		else if( packageName.indexOf("twitter") > 0 ) 
			helper.sendTextIntent(helper.activity, helper.source, packageName);					
		else
			helper.sendFullTextIntent(helper.activity, helper.source, packageName);
	}	
}
