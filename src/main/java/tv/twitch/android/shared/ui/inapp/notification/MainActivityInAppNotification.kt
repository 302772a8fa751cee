/*
 * Main-activity notification events. PrimeSubSuccess carries the channel name used in the title.
 */
package tv.twitch.android.shared.ui.inapp.notification

sealed class MainActivityInAppNotification {
    data class PrimeSubSuccess(val channelName: String) : MainActivityInAppNotification()
}
