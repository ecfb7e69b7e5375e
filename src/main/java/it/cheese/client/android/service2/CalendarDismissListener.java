/*
 * Button handler that only closes the dialog, used on the no-calendar alert of the calendar
 * provider path.
 */
package it.cheese.client.android.service2;

import android.content.DialogInterface;

class CalendarDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
