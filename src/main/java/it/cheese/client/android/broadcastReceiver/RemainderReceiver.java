/*
 * Turns an alarm set by EventCalendar.scheduleReminder into a notification that opens the event's
 * detail screen. A counter kept in the "reqId" preferences gives each notification and its pending
 * intent a new request code, so a new reminder neither replaces nor reuses an earlier one.
 */
package it.cheese.client.android.broadcastReceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.RiotEventDetailActivity;
import it.cheese.client.android.service2.EventCalendar;

public class RemainderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle extra = intent.getExtras();
		// Only intents tagged "remEvt" are handled, and any other value is ignored.
		if(extra.getString("REMAINDER_EVENT").equals("remEvt"))
		{
			  SharedPreferences requestIdPrefs = context.getSharedPreferences("reqId", // name of pref file
							            Context.MODE_PRIVATE); 
			  // The counter reads a default of 1 when nothing is stored, so the first reminder
			  // uses 2 and the next uses 3; commit writes it before it is used.
			  int reqId = requestIdPrefs.getInt("reqId", 1)+1;
			  SharedPreferences.Editor requestIdPrefEditor = requestIdPrefs.edit();
			  requestIdPrefEditor.putInt("reqId", reqId);  
			  requestIdPrefEditor.commit();
				 
	          String evTitle = extra.getString("title");
	          // The minutes in the message are EventCalendar.reminderMinutes as it reads now, not
	          // the value used when the alarm was set.
	          String msg = context.getString(R.string.event_alert_startingmessage, EventCalendar.reminderMinutes);
	          String id = extra.getString("id");
			  Intent notificationIntent = new Intent(context, RiotEventDetailActivity.class);
			  notificationIntent.putExtra("fromRemainder_id", id);
			  notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			  // FLAG_CANCEL_CURRENT with the new reqId gives each notification its own intent that
			  // carries its own event id.
			  PendingIntent contentIntent = PendingIntent.getActivity(context, reqId, notificationIntent,
									     PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			  NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			  
			  
			  Notification.Builder builder = new Notification.Builder(context);
			  // From Android O on, a notification needs a channel; calling this again with the
			  // same "reminders" id does not create a second channel.
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				  notificationManager.createNotificationChannel(new NotificationChannel("reminders",
						  context.getString(R.string.event_alert_channel), NotificationManager.IMPORTANCE_DEFAULT));
				  builder.setChannelId("reminders");
			  }
			  builder.setSmallIcon(R.drawable.logo_bottom_bar).setTicker(evTitle).setWhen(System.currentTimeMillis());
			  builder.setContentTitle(msg).setContentText(evTitle).setContentIntent(contentIntent);
			  builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			  builder.setAutoCancel(true);
			  Notification notification = builder.build();
			  notificationManager.notify(reqId, notification);
		}
	
		
	}
}
