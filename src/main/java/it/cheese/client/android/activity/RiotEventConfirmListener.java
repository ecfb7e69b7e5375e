/*
 * Only the positive button schedules the reminder through EventCalendar for the activity's current
 * event; every other button does nothing in this handler.
 */
package it.cheese.client.android.activity;

import android.content.DialogInterface;

import it.cheese.client.android.service2.EventCalendar;

/**
 * Conferma la scrittura in agenda della prenotazione dell'evento
 *
 */
class RiotEventConfirmListener implements DialogInterface.OnClickListener {
  final RiotEventDetailActivity activity;

  RiotEventConfirmListener(RiotEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      EventCalendar.scheduleReminder(activity, activity.event, true);
    }
  }
}
