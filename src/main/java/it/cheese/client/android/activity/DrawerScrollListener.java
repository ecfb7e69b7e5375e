/*
 * When the info drawer starts to slide, raises it above the other views and shuts the note and
 * rate drawers at once, without animation, so only one drawer is open; the end of a slide triggers
 * nothing.
 */
package it.cheese.client.android.activity;

import android.widget.SlidingDrawer;

class DrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener {
    final ExhibitorDetailActivity activity;

    DrawerScrollListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStarted() {
        activity.infoDrawer.bringToFront();
        if (activity.noteDrawer.isOpened()) {
            activity.noteDrawer.close();
        }
        if (activity.rateDrawer.isOpened()) {
            activity.rateDrawer.close();
        }
    }

    @Override
    public void onScrollEnded() {
    }

}
