/*
 * Defines the closed set of actions the discovery feed pager presenter can emit, one subtype per
 * side effect. The effects cover feed loading and pagination, adapter updates, item removal with
 * undo, player activation, orientation locking and analytics tracking. Subtypes with data are data
 * classes compared by value, so two actions with equal fields are equal. Those without data are
 * singletons, so every use refers to the same instance.
 */
package tv.twitch.android.feature.discovery.feed.pager

import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.feature.discovery.feed.analytics.ItemClickProperties
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.UserFeedbackType

/**
 * Being sealed, every subtype is declared here, so a `when` over this type can be exhaustive
 * without an else branch; adding a subtype makes such `when` expressions report the new case.
 */
sealed class DiscoveryFeedPagerPresenterAction : PresenterAction {
    data class SetLastSavedFeedPosition(val position: Int, val feedLocation: FeedLocation) :
        DiscoveryFeedPagerPresenterAction()

    data class SetNavTag(val feedLocation: FeedLocation) : DiscoveryFeedPagerPresenterAction()

    /**
     * Carries three independent values: whether to bypass any existing result, the target
     * location, and whether the location differs from before; nothing here enforces consistency
     * between them.
     */
    data class LoadFeed(
        val forceRefresh: Boolean,
        val feedLocation: FeedLocation,
        val feedLocationChanged: Boolean
    ) : DiscoveryFeedPagerPresenterAction()

    /**
     * Differs from SetAdapter only by name; both carry a list of feed items, and the name alone
     * distinguishes appending from replacing.
     */
    data class AddToAdapter(val feedItems: List<FeedItem>) : DiscoveryFeedPagerPresenterAction()

    data class SetAdapter(val feedItems: List<FeedItem>) : DiscoveryFeedPagerPresenterAction()

    data class MaybePaginate(val position: Int, val feedLocation: FeedLocation) : DiscoveryFeedPagerPresenterAction()

    data class RemoveFeedItem(val itemId: String, val feedLocation: FeedLocation) : DiscoveryFeedPagerPresenterAction()

    /**
     * The message is a StringResource rather than a resolved string, so text lookup is left to
     * whatever consumes the action.
     */
    data class ShowUndoSnackbar(
        val position: Int,
        val removeItemReason: RemoveItemReason,
        val message: StringResource
    ) : DiscoveryFeedPagerPresenterAction()

    data class RemoveItemFromSeenIds(val itemId: String) : DiscoveryFeedPagerPresenterAction()

    data class TrackUndoNotInterested(val feedItem: FeedItem.ContentItem) : DiscoveryFeedPagerPresenterAction()

    data class TrackUndoDislike(val feedItem: FeedItem.ContentItem, val itemClickProperties: ItemClickProperties) : DiscoveryFeedPagerPresenterAction()

    data class SetFeedbackTypeForItem(
        val itemId: String,
        val feedbackType: UserFeedbackType
    ) : DiscoveryFeedPagerPresenterAction()

    data class StartNewFocusSession(val feedLocation: FeedLocation) :
        DiscoveryFeedPagerPresenterAction()

    /**
     * Plain objects like this one use the default identity-based toString, unlike the `data
     * object` subtypes, which print just their name.
     */
    object CancelAutoScroll : DiscoveryFeedPagerPresenterAction()

    data class NotifyAdsManagerPageSelected(val position: Int) : DiscoveryFeedPagerPresenterAction()

    data class SetActivePresenter(val position: Int) : DiscoveryFeedPagerPresenterAction()

    data class ActivatePlayer(val itemId: String) : DiscoveryFeedPagerPresenterAction()

    data object PauseLatestPlayer : DiscoveryFeedPagerPresenterAction()

    object TrackPageView : DiscoveryFeedPagerPresenterAction()

    object TrackPageViewEnd : DiscoveryFeedPagerPresenterAction()

    data object OpenStoriesShelf : DiscoveryFeedPagerPresenterAction()

    data object TrackApplicationContentLoad : DiscoveryFeedPagerPresenterAction()

    data object CancelApplicationContentLoadTracking : DiscoveryFeedPagerPresenterAction()

    object TrackReloadClicked : DiscoveryFeedPagerPresenterAction()

    data class TrackUnableToLoadDisplayEnd(
        val trackingId: String,
        val endWith: DiscoveryFeedTracker.EndWithValues,
        val endStatus: DiscoveryFeedTracker.EndStatusValues
    ) : DiscoveryFeedPagerPresenterAction()

    data class TrackUnableToLoadDisplay(val trackingId: String) : DiscoveryFeedPagerPresenterAction()

    object ForcePortraitOrientation : DiscoveryFeedPagerPresenterAction()

    object RemoveOrientationLock : DiscoveryFeedPagerPresenterAction()

    data class TrackSprigItemScrolled(val position: Int) : DiscoveryFeedPagerPresenterAction()

    data object ShowFireflyOnboarding : DiscoveryFeedPagerPresenterAction()

    /**
     * Hand-written equivalent of a data class with one property; trackingId starts null and can
     * only be changed from inside this class.
     */
    class TrackEndOfContentDisplay protected constructor() : DiscoveryFeedPagerPresenterAction() {
        var trackingId: String? = null
            private set

        // Equality depends only on trackingId, so two instances with the same id, or both null,
        // compare equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrackEndOfContentDisplay) return false
            return trackingId == other.trackingId
        }

        override fun hashCode(): Int = trackingId!!.hashCode()

        // Matches the format a data class would generate.
        override fun toString(): String = "TrackEndOfContentDisplay(trackingId=$trackingId)"
    }
}
