package it.cheese.client.android.activity;

import it.cheese.client.android.customView.OnDrawerScrollListener;

/**
 * Porta in primo piano il pannello del voto e chiude gli altri
 *
 */
class RiotEventDetailPanelListener implements OnDrawerScrollListener {
  /**
   * Rate panel: while it drags it comes to the front and the note and time panels close.
   */
  final RiotEventDetailActivity activity;

  RiotEventDetailPanelListener(RiotEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void notifyScrollStarted() {
    // Rate Drawer on top
    activity.rateDrawer.bringToFront();
    // Close the Note Drawer
    if(activity.noteDrawer.isOpened())
      activity.noteDrawer.close();
    // Close the Time Drawer
    if(!activity.noSlidingDrawer && activity.eventDrawer.isOpened())
      activity.eventDrawer.animateClose();
  }
  @Override
  public void notifyScrollEnded() {
  }
}
