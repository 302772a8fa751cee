/*
 * Dagger members injector that sets the tracker field of a NotificationDismissTrackerReceiver.
 */
package tv.twitch.android.shared.notifications.impl;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker;

public final class NotificationDismissTrackerReceiver_MembersInjector implements MembersInjector<NotificationDismissTrackerReceiver> {
    private final Provider<IPushNotificationTracker> trackerProvider;

    public NotificationDismissTrackerReceiver_MembersInjector(Provider<IPushNotificationTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(NotificationDismissTrackerReceiver instance) {
        // Calls the Provider again on each injection and passes the result to injectTracker.
        // injectTracker can also be called directly with a ready tracker.
        injectTracker(instance, trackerProvider.get());
    }

    public static void injectTracker(NotificationDismissTrackerReceiver notificationDismissTrackerReceiver, IPushNotificationTracker iPushNotificationTracker) {
        notificationDismissTrackerReceiver.tracker = iPushNotificationTracker;
    }
}
