/*
 * A two-state marker for whether a channel supports multi-view, carrying no other data.
 */
package tv.twitch.android.models.multiview

sealed class ChannelMultiViewMetadata {
    object Unsupported : ChannelMultiViewMetadata()
    object Supported : ChannelMultiViewMetadata()
}
