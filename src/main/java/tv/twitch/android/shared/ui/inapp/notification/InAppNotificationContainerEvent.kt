/*
 * Tells the banner's presenter that its show or hide animation has finished.
 */
package tv.twitch.android.shared.ui.inapp.notification

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class InAppNotificationContainerEvent : ViewDelegateEvent {
    object ShowAnimationCompleted : InAppNotificationContainerEvent()

    object HideAnimationCompleted : InAppNotificationContainerEvent()
}
