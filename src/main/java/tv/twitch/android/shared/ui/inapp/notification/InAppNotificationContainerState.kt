package tv.twitch.android.shared.ui.inapp.notification

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * The banner area: empty, showing a notification, or sliding it away.
 */
sealed class InAppNotificationContainerState : PresenterState, ViewDelegateState {
    object Hidden : InAppNotificationContainerState()

    data class Showing(val notification: InAppNotificationPresenter.NotificationHolder) : InAppNotificationContainerState()

    object Hiding : InAppNotificationContainerState()
}
