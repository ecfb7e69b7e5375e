package it.cheese.client.android.activity;

import it.cheese.client.android.customView.OnDrawerScrollListener;

/**
 * Porta in primo piano il pannello delle note e chiude gli altri
 *
 */
class RiotEventDetailDrawerListener implements OnDrawerScrollListener {
  /**
   * Note panel: while it drags it comes to the front and the time and rate panels close.
   */
  final RiotEventDetailActivity activity;

  RiotEventDetailDrawerListener(RiotEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void notifyScrollStarted() {
    // On top
    activity.noteDrawer.bringToFront();
    
    // Close the Time Drawer
    if(!activity.noSlidingDrawer && activity.eventDrawer.isOpened())
      activity.eventDrawer.animateClose();
    // Close the Rate Drawer
    if(activity.rateDrawer.isOpened())
      activity.rateDrawer.close();
  }
  @Override
  public void notifyScrollEnded() {
    // Hides the keyboard when the note panel stops moving.
    activity.hideKeyboard();
  }
}
