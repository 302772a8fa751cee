/*
 * Pairs an SDK analytics event name with its JSON properties string.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.broadcast

data class AnalyticsEvent(val name: String, val jsonPayload: String)
