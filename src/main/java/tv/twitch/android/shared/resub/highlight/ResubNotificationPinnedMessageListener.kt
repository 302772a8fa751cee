package tv.twitch.android.shared.resub.highlight

import tv.twitch.android.models.ResubNotification

/**
 * Told when the user taps the pinned resub notification.
 */
interface ResubNotificationPinnedMessageListener {
    fun onResubPinnedMessageClicked(resubNotification: ResubNotification)
}
