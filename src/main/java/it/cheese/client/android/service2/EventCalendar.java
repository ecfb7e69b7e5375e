/*
 * Adds events to the device calendar and sets a wake-up alarm that sends a reminder broadcast to
 * RemainderReceiver a fixed number of minutes before an event starts. scheduleReminder sets the
 * alarm and, when asked, hands the event to a calendar. On Honeycomb and later it uses the system
 * insert screen, and on older releases it writes straight into the calendar content provider. Both
 * calendar paths show the same alert when no calendar can take the event.
 */
package it.cheese.client.android.service2;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import it.cheese.client.android.R;
import it.cheese.client.android.broadcastReceiver.RemainderReceiver;
import it.cheese.client.android.data.model.RiotEvent;

import java.util.Calendar;

public class EventCalendar {
	
	/**
	 * Lead time in minutes; it sets the alarm offset here and the number shown in
	 * RemainderReceiver's message.
	 */
	public static int reminderMinutes = 10;
	
	public static void openCalendarInsert(Context context, RiotEvent evt){
		 // Starting the activity fails when no app handles the insert intent, and the catch turns
		 // that into an alert instead of a crash.
		 try {
			    Intent intent = new Intent(Intent.ACTION_INSERT);
			    intent.setType("vnd.android.cursor.item/event");
			    intent.putExtra("title", evt.getName());
			    intent.putExtra("eventLocation", context.getString(R.string.event_fbsharejson_where_value,evt.getPlaceName()));
			    intent.putExtra("description",evt.getDescription());
			    intent.putExtra("beginTime",evt.getStartTime());
			    context.startActivity(intent);
			} catch (Exception e) {
				new AlertDialog.Builder(context).
				setTitle(R.string.event_detail_addincalendar_nocalendar_alert_title).
				setMessage(R.string.event_detail_addincalendar_nocalendar_alert_message).
				setNeutralButton(R.string.alert_ok, new AddEventDismissListener()).show();
				
			}
	}
	
	public static void scheduleReminder(Context context, RiotEvent evt, boolean openCalendar){
    		    Calendar calendarEvent = Calendar.getInstance();
    		    calendarEvent.setTimeInMillis(evt.getStartTime());
    		    // Example: with the default of 10, an event starting at T millis gets its alarm at
    		    // T minus 600000 millis.
    		    calendarEvent.add(Calendar.MINUTE, -reminderMinutes);
    		    Intent alarmPre = new Intent(context, RemainderReceiver.class);
    		    alarmPre.putExtra("REMAINDER_EVENT","remEvt");
    		    alarmPre.putExtra("title", evt.getName());
    		    alarmPre.putExtra("dateAsLong",evt.getStartTime());
    		    alarmPre.putExtra("id", evt.getId());
    		    
    		    // The request code comes from the event id, so each event keeps its own alarm and a
    		    // repeat for the same event replaces it.
    		    PendingIntent pendingIntentPre =PendingIntent.getBroadcast(context,evt.getId().hashCode(), alarmPre,
    					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);  
    		    
    		    AlarmManager alarmManagerPre =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    		    // RTC_WAKEUP counts wall-clock time and wakes the device, and the alarm fires
    		    // once.
    		    alarmManagerPre.set(AlarmManager.RTC_WAKEUP,calendarEvent.getTimeInMillis(),pendingIntentPre);
    		    
    		    // The else belongs to the inner version check, so with openCalendar false nothing
    		    // is added to any calendar.
    		    if (openCalendar)
    		    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    		    		openCalendarInsert(context, evt);
    		    	else
    		    		insertIntoCalendarProvider(context, evt);
    		
	}
	
	public static void insertIntoCalendarProvider(Context context, RiotEvent evt)
	{
        String calendarRequest;
        String calendarsUri;
        // Android 2.1 and earlier expose the calendar under a different content authority from
        // later releases.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1){
            calendarRequest = "content://calendar/events";
            calendarsUri = "content://calendar/calendars";
        }else{
            calendarRequest = "content://com.android.calendar/events";
            calendarsUri  = "content://com.android.calendar/calendars";
        }

        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri),
                      new String[]{"_id", "displayname"}, null, null, null);
        // Moving to the first row before the loop lets each pass read the current row and then
        // step forward.
        cursor.moveToFirst();


        String[] CalNames = new String[cursor.getCount()];
        int[] CalIds = new int[cursor.getCount()];
        if(cursor.getCount()>=1){
            for (int i = 0; i < CalNames.length; i++) {

                CalIds[i] = cursor.getInt(0);
                Log.i("Cheese", "CALENDAR ID: "+ CalIds[i]);
                CalNames[i] = cursor.getString(1);
                Log.i("Cheese","CALENDAR NAME: "+ CalNames[i]);
                cursor.moveToNext();

            }


            ContentValues event = new ContentValues();
            // The event always goes into the first calendar the query returned.
            event.put("calendar_id", CalIds[0]);
            event.put("title", evt.getName());
            // The description is a fixed text, not the event's own description.
            event.put("description", "Salone del Gusto 2010");

            event.put("eventLocation", evt.getPlaceName());

            event.put("dtstart", evt.getStartTime());
            // An end at or before the start becomes the start plus one hour, so a start of S with
            // an end of 0 gets an end of S plus 3600000.
            if(evt.getEndTime()<=evt.getStartTime()){
                event.put("dtend", evt.getStartTime() + (60*60*1000));
            }else{
                event.put("dtend", evt.getEndTime());
            }
            event.put("allDay", 0);
            event.put("eventStatus", 1);
            event.put("transparency", 0);
            // hasAlarm stays 0, because the reminder alarm is set separately by scheduleReminder.
            event.put("hasAlarm", 0);

            Uri eventUri = Uri.parse(calendarRequest);
            context.getContentResolver().insert(eventUri, event);
        }else{
        	new AlertDialog.Builder(context).
			setTitle(R.string.event_detail_addincalendar_nocalendar_alert_title).
			setMessage(R.string.event_detail_addincalendar_nocalendar_alert_message).
			setNeutralButton(R.string.alert_ok, new CalendarDismissListener()).show();
        }	
        cursor.close();
	}
	
	
}
