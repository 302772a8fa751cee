/*
 * Lets Dagger inject NotificationDismissTrackerReceiver through a generated subcomponent that adds
 * no extra modules.
 */
package tv.twitch.android.shared.notifications.impl

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BroadcastReceiverModule {
    @ContributesAndroidInjector
    abstract fun contributesNotificationBroadcastReceiver(): NotificationDismissTrackerReceiver
}
