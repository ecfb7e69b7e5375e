/*
 * Keeps the note drawer on top when a slide starts: it brings that drawer forward, closes the rate
 * drawer immediately and, unless noDrawer is set, animates the info drawer closed. When the slide
 * ends, the soft keyboard is hidden.
 */
package it.cheese.client.android.activity;

import it.cheese.client.android.customView.OnDrawerScrollListener;

class ExhibitorOverlayListener implements OnDrawerScrollListener {
    final ExhibitorDetailActivity activity;

    ExhibitorOverlayListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyScrollStarted() {
        activity.noteDrawer.bringToFront();

        if (activity.rateDrawer.isOpened()) {
            activity.rateDrawer.close();
        }
        if (!activity.noDrawer) {
            if (activity.infoDrawer.isOpened()) {
                activity.infoDrawer.animateClose();
            }
        }
    }

    @Override
    public void notifyScrollEnded() {
        activity.hideKeyboard();
    }

}
