package tv.twitch.android.feature.notification.center.view

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.SettingsRouter

/**
 * The notification center screen: its list, driven by [NotificationCenterPresenter] for the
 * screen's lifetime, and the toolbar's settings entry, which opens the notification settings.
 */
class NotificationCenterContainerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val notificationCenterPresenter: NotificationCenterPresenter,
    private val settingsRouter: SettingsRouter
) : BasePresenter() {
    init {
        registerSubPresenterForLifecycleEvents(notificationCenterPresenter)
    }

    fun attachViewDelegate(viewDelegate: NotificationCenterViewDelegate) {
        notificationCenterPresenter.attachViewDelegate(viewDelegate)
    }

    fun showNotificationSettings() {
        settingsRouter.showSettings(activity, SettingsDestination.Notifications)
    }
}
