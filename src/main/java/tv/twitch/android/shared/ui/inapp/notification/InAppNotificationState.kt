package tv.twitch.android.shared.ui.inapp.notification

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * What one kind of in-app notification shows.
 */
interface InAppNotificationState : ViewDelegateState
