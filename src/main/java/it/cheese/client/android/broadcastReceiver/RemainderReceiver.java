package it.cheese.client.android.broadcastReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.RiotEventDetailActivity;
import it.cheese.client.android.service2.EventCalendar;

/**
 * Shows a notification when a reminder alarm set by EventCalendar.scheduleReminder fires.
 */
public class RemainderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle extra = intent.getExtras();
		// Only intents tagged "remEvt" are handled, and the extras must be present.
		if(extra.getString("REMAINDER_EVENT").equals("remEvt"))
		{
			  SharedPreferences requestIdPrefs = context.getSharedPreferences("reqId", // name of pref file
							            Context.MODE_PRIVATE); 
			  // A stored counter, 2 on first use, gives each notification and its PendingIntent a
			  // distinct request code, so earlier reminders stay visible.
			  int reqId = requestIdPrefs.getInt("reqId", 1)+1;
			  SharedPreferences.Editor requestIdPrefEditor = requestIdPrefs.edit();
			  requestIdPrefEditor.putInt("reqId", reqId);  
			  requestIdPrefEditor.commit();
				 
	          String evTitle = extra.getString("title");
	          // The message uses EventCalendar.reminderMinutes, the same lead time used to set the
	          // alarm.
	          String msg = context.getString(R.string.event_alert_startingmessage, EventCalendar.reminderMinutes);
	          String id = extra.getString("id");
			  Intent notificationIntent = new Intent(context, RiotEventDetailActivity.class);
			  notificationIntent.putExtra("fromRemainder_id", id);
			  notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			  // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so the
			  // extras always carry this event's id.
			  PendingIntent intentSInt = PendingIntent.getActivity(context, reqId, notificationIntent,
									     PendingIntent.FLAG_CANCEL_CURRENT);
			  NotificationManager notificationManager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
			  
			  
			  Notification notification = new Notification(R.drawable.logo_bottom_bar,evTitle, System.currentTimeMillis());
			  notification.setLatestEventInfo (context, msg, evTitle, intentSInt);
			  notification.defaults |=Notification.DEFAULT_SOUND;
			  notification.defaults |=Notification.DEFAULT_VIBRATE;	 
			  notification.defaults |=0x10;
			  notificationManager.notify(reqId, notification);
		}
	
		
	}
}
