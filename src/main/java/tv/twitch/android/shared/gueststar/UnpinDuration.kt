/*
 * Maps each unpin length to its duration in seconds, 30 or 10.
 */
package tv.twitch.android.shared.gueststar

enum class UnpinDuration(val seconds: Long) {
    STANDARD(30),
    SHORT(10),
}
