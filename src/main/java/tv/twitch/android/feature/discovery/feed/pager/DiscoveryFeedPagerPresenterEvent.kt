/*
 * Defines the closed set of events that drive the discovery feed pager's state updates. Events
 * nested under View also implement ViewDelegateEvent, so they can come from the view delegate as
 * well as update state; the others are only state-update events. Because the hierarchy is sealed,
 * a when over these events can be checked for exhaustiveness.
 */
package tv.twitch.android.feature.discovery.feed.pager

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.viewer.pub.FeedItem

sealed class DiscoveryFeedPagerPresenterEvent : StateUpdateEvent {
    sealed class View :
        DiscoveryFeedPagerPresenterEvent(),
        ViewDelegateEvent {
        data class PageSelected(val position: Int) : View()
        object PageScrolledUpOnFirstItem : View()
        data class SnackbarDismissed(val position: Int, val dismissEvent: Int) : View()
        data class UndoClicked(
            val position: Int,
            val removeItemReason: RemoveItemReason,
        ) : View()

        object ReloadClicked : View()
    }

    /**
     * forcePosition is nullable, so a caller can send new items without giving any position.
     */
    data class SetFeedItems(val feedItems: List<FeedItem>, val forcePosition: Int?, val feedLocationChanged: Boolean) : DiscoveryFeedPagerPresenterEvent()

    data class RemoveAdItem(val itemId: String) : DiscoveryFeedPagerPresenterEvent()

    data class AddFeedItems(val feedItems: List<FeedItem>) : DiscoveryFeedPagerPresenterEvent()

    data class SetRefreshOnActive(val shouldRefreshOnActive: Boolean) : DiscoveryFeedPagerPresenterEvent()

    data class ShowUndoSnackbarEvent(
        val removeItemReason: RemoveItemReason,
        val snackbarMessage: StringResource,
    ) : DiscoveryFeedPagerPresenterEvent()

    data class FeedLocationChanged(val feedLocation: FeedLocation) : DiscoveryFeedPagerPresenterEvent()

    /**
     * removeItemReason is private, so it still counts in equals, hashCode and toString, but code
     * outside this class cannot read it.
     */
    data class AutoScrollForward(private val removeItemReason: RemoveItemReason) : DiscoveryFeedPagerPresenterEvent()

    /**
     * Data-free events are objects, so each exists as one shared instance.
     */
    object SetActive : DiscoveryFeedPagerPresenterEvent()

    object SetInactive : DiscoveryFeedPagerPresenterEvent()

    object SetLoading : DiscoveryFeedPagerPresenterEvent()

    object SetError : DiscoveryFeedPagerPresenterEvent()

    object UndoDislike : DiscoveryFeedPagerPresenterEvent()
}
