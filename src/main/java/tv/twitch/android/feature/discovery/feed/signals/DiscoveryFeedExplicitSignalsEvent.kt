/*
 * Feedback signals for a feed item: like, dislike, their undos, and a change in dialog visibility.
 */
package tv.twitch.android.feature.discovery.feed.signals

sealed class DiscoveryFeedExplicitSignalsEvent {
    object Like: DiscoveryFeedExplicitSignalsEvent()
    object UndoLike: DiscoveryFeedExplicitSignalsEvent()
    object Dislike: DiscoveryFeedExplicitSignalsEvent()
    object UndoDislike: DiscoveryFeedExplicitSignalsEvent()
    data class DialogVisibilityChange(val isVisible: Boolean): DiscoveryFeedExplicitSignalsEvent()
}
