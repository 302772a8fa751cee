/*
 * Holds one analytics event's time, name and properties as display strings.
 */
package tv.twitch.android.shared.analytics

data class SpadeDebugEvent(
    val time: String,
    val name: String,
    val properties: String
)
