package it.cheese.client.android.fragment;

/**
 * Implemented by activities that host RiotEventRoomListFragment.
 */
public interface EventRoomSelectionListener {
	public void onRoomSelected(int roomId, String roomName); 
}
