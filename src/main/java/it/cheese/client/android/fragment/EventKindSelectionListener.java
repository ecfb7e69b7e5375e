/*
 * Host callback that receives the id and title of a picked event kind.
 */
package it.cheese.client.android.fragment;

public interface EventKindSelectionListener {

	public void onKindSelected(String kindId, String kindTitle); 
}
