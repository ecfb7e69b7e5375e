/*
 * Declares a single no-argument method, onDone, for implementers to supply.
 */
package it.cheese.client.android.data.callback;

public interface Callback {

	public void onDone();
	
}
