package tv.twitch.android.models

/**
 * Data class to represent Resub Notifications.
 */
data class ResubNotification(val channelLogin: String, val token: String, val monthCount: Int, val isGiftSubscription: Boolean, val gifterLogin: String?)
