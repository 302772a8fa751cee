/*
 * The only event a notification's content reports: its action button was tapped.
 */
package tv.twitch.android.shared.ui.inapp.notification

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class InAppNotificationEvent : ViewDelegateEvent {
    object ActionButtonClicked : InAppNotificationEvent()
}
