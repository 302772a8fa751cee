/*
 * Two directions, up and down, for a dismissed theatre community highlight.
 */
package tv.twitch.android.shared.theatre.data.pub.model

enum class TheatreCommunityHighlightDismissedDirection {
    UP,
    DOWN
}
