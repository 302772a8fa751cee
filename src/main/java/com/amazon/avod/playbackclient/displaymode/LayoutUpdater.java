package com.amazon.avod.playbackclient.displaymode;

import android.view.View;

/**
 * Updates what depends on a view's layout each time the view's size changes.
 */
public abstract class LayoutUpdater implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom,
            final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    protected abstract void update();
}
