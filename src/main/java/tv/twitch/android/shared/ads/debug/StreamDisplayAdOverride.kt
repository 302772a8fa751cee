/*
 * Lists the stream display ad choices the debug screen can force.
 */
package tv.twitch.android.shared.ads.debug

enum class StreamDisplayAdOverride {
    None,
    LeftThird,
    Banner,
}
