package it.cheese.client.android.activity;

import android.widget.SlidingDrawer;

/**
 * Porta in primo piano il pannello della data dell'evento e chiude gli altri
 *
 */
class RiotEventDetailScrollListener implements SlidingDrawer.OnDrawerScrollListener {
  /**
   * Time panel: while it drags it comes to the front and the note and rate panels close.
   */
  final RiotEventDetailActivity activity;

  RiotEventDetailScrollListener(RiotEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollEnded() {
  }
  @Override
  public void onScrollStarted() {
    // Time Drawer on top
    activity.eventDrawer.bringToFront();
    // Close the Note Drawer
    if(activity.noteDrawer.isOpened())
      activity.noteDrawer.close();
    // Close the Rate Drawer
    if(activity.rateDrawer.isOpened())
      activity.rateDrawer.close();
  }
}
