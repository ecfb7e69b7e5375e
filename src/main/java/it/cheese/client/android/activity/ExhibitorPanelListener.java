/*
 * When a slide starts, brings the rate drawer forward, closes the note drawer immediately and,
 * unless noDrawer is set, animates the info drawer closed, so only the rate drawer stays open; the
 * end of a slide needs no action.
 */
package it.cheese.client.android.activity;

import it.cheese.client.android.customView.OnDrawerScrollListener;

class ExhibitorPanelListener implements OnDrawerScrollListener {
    final ExhibitorDetailActivity activity;

    ExhibitorPanelListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyScrollStarted() {
        activity.rateDrawer.bringToFront();
        if (activity.noteDrawer.isOpened()) {
            activity.noteDrawer.close();
        }
        if (!activity.noDrawer) {
            if (activity.infoDrawer.isOpened()) {
                activity.infoDrawer.animateClose();
            }
        }
    }

    @Override
    public void notifyScrollEnded() {
    }

}
