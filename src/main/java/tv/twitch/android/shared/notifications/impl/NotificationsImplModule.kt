/*
 * Lets code that asks for a public notifications interface receive a concrete class from this
 * package or from the network and notification center packages. Each @Binds method maps one
 * implementation to one interface and creates nothing itself, so Dagger builds the implementation
 * through that class's own injectable constructor. Whether the instance is shared depends only on
 * the scope declared on the implementation, since @Binds adds none.
 */
package tv.twitch.android.shared.notifications.impl

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.notification.center.network.NotificationCenterApiImpl
import tv.twitch.android.shared.notification.center.pub.NotificationCenterApi
import tv.twitch.android.shared.notifications.network.NotificationSettingsFetcherImpl
import tv.twitch.android.shared.notifications.network.NotificationsApi
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker
import tv.twitch.android.shared.notifications.pub.InAppNotificationManager
import tv.twitch.android.shared.notifications.pub.NotificationSettingsFetcher

/**
 * Binds the notifications part's interfaces to their implementations.
 */
@Module
internal abstract class NotificationsImplModule {
    /**
     * The module is internal, so only code in the same Kotlin module can include it in a
     * component.
     */
    @Binds
    abstract fun bindsPushNotificationTracker(tracker: PushNotificationTracker): IPushNotificationTracker

    @Binds
    abstract fun bindsNotificationsApi(api: NotificationsApi): INotificationsApi

    @Binds
    abstract fun bindsNotificationSettingsFetcher(fetcher: NotificationSettingsFetcherImpl): NotificationSettingsFetcher

    /**
     * The notification center's implementation comes from its own network package but is bound
     * here with the rest.
     */
    @Binds
    abstract fun bindsNotificationCenterApi(api: NotificationCenterApiImpl): NotificationCenterApi

    @Binds
    abstract fun bindsInAppNotificationManager(manager: InAppNotificationManagerImpl): InAppNotificationManager

    @Binds
    abstract fun bindsNotificationsPermissionsHelper(helper: NotificationsPermissionsHelper): INotificationsPermissionsHelper
}
