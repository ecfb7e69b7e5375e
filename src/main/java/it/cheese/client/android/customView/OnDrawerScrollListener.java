package it.cheese.client.android.customView;

/**
 * Told when a MultiDirectionSlidingDrawer starts and stops moving.
 */
public interface OnDrawerScrollListener {

	/**
	 * Called on a DOWN on the handle, before any move.
	 */
	void notifyScrollStarted();

	/**
	 * Called when a touch-driven move settles at an end.
	 */
	void notifyScrollEnded();
}
