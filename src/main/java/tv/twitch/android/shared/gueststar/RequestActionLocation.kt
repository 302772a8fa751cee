/*
 * Places a request action starts from, each with a fixed string.
 */
package tv.twitch.android.shared.gueststar

enum class RequestActionLocation(val value: String) {
    MetadataBar("stream_info"),
    PrivateCallout("chat"),
}
