/*
 * Cancel button of the delete dialog; its click does nothing beyond the dialog's own dismissal.
 */
package it.cheese.client.android.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final AgendaPagerAdapter owner;
	
	CancelClickListener(AgendaPagerAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
