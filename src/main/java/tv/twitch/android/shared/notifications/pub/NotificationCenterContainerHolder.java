package tv.twitch.android.shared.notifications.pub;

import android.view.ViewGroup;

/**
 * An activity with a container that in-app notifications are shown in.
 */
public interface NotificationCenterContainerHolder {
    /**
     * Null when the activity has no such container now.
     */
    ViewGroup requestNotificationContainerIfExists();
}
