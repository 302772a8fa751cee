/*
 * Marks whether a feed item is a stream or clips.
 */
package tv.twitch.android.shared.viewer.pub

sealed class FeedContentType {
    object Stream : FeedContentType()
    object Clips : FeedContentType()
}
