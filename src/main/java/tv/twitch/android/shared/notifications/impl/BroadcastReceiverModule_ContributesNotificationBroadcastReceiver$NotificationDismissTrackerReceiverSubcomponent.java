/*
 * Dagger Android subcomponent that injects NotificationDismissTrackerReceiver instances. Its
 * Factory builds the AndroidInjector from the receiver instance passed to create.
 */
package tv.twitch.android.shared.notifications.impl;

import dagger.android.AndroidInjector;

public interface BroadcastReceiverModule_ContributesNotificationBroadcastReceiver$NotificationDismissTrackerReceiverSubcomponent extends AndroidInjector<NotificationDismissTrackerReceiver> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
