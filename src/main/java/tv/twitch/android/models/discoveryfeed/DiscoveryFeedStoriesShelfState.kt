/*
 * Two-value closed state for the stories shelf: closed or open.
 */
package tv.twitch.android.models.discoveryfeed

sealed class DiscoveryFeedStoriesShelfState {
    data object CloseShelf : DiscoveryFeedStoriesShelfState()
    data object OpenShelf : DiscoveryFeedStoriesShelfState()
}
