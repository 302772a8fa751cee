package tv.twitch.android.shared.notifications.impl;

import dagger.MembersInjector;

import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker;

/**
 * Sets the receiver's tracker field directly. The field must be reachable from this package.
 */
public final class NotificationDismissTrackerReceiver_MembersInjector implements MembersInjector<NotificationDismissTrackerReceiver> {
    public static void injectTracker(NotificationDismissTrackerReceiver notificationDismissTrackerReceiver, IPushNotificationTracker iPushNotificationTracker) {
        notificationDismissTrackerReceiver.tracker = iPushNotificationTracker;
    }
}
