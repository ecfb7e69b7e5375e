package it.cheese.client.android.net;

import java.util.List;

import twitter4j.Status;

/**
 * Receives the tweets of a UserTimelineTask; an empty list when none came.
 */
public interface TimelineListener {
	/**
	 * Called on the UI thread; the list is never null, since a failure yields an empty one.
	 */
	void onTimelineLoaded(List<Status> tweets);
}
