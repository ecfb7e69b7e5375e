/*
 * Closes the helper's share dialog on click, leaving the dialog object in place for the next
 * showShareDialog.
 */
package it.cheese.client.facebook;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

	final ShareHelper helper;
	DismissClickListener(final ShareHelper h){ helper = h; }
	
	@Override
	public void onClick(View view) {
		helper.dialog.dismiss();
	}

}
