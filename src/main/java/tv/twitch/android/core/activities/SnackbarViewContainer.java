package tv.twitch.android.core.activities;

import android.widget.FrameLayout;

/**
 * An activity with a container that snackbars are shown in.
 */
public interface SnackbarViewContainer {
    FrameLayout getViewContainer();
}
