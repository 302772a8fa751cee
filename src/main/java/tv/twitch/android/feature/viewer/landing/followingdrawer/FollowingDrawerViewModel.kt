/*
 * Drives a drawer that lists followed channels. It starts with five placeholder rows, fetches
 * recommended followed channels each time the drawer opens, and rebuilds the rows into a live
 * section and an offline section with headers and empty states. UI input enters through pushEvent,
 * which starts the fetch, emits scroll and navigation actions, or reports impressions and clicks
 * to the analytics tracker. The state flow is the one shared value: fetch callbacks replace it
 * wholesale, and scroll impressions look positions up in whatever list it holds at that moment.
 * Navigation actions also feed closeDrawerEvents, so opening a channel closes the drawer.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import androidx.annotation.VisibleForTesting
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.recommendations.pub.RecommendedContentApi
import tv.twitch.android.shared.recommendations.pub.model.PersonalSection
import tv.twitch.android.shared.recommendations.pub.model.PersonalSectionType
import tv.twitch.android.shared.recommendations.pub.model.SuggestedChannel
import tv.twitch.android.util.plusAssign

class FollowingDrawerViewModel @Inject constructor(
    private val recommendedContentApi: RecommendedContentApi,
    private val analyticsTracker: FollowingDrawerAnalytics,
) : BaseViewModel<FollowingDrawerViewModel.Event, FollowingDrawerViewModel.Action>() {

    /**
     * Holds the full ordered row list the drawer renders; every update swaps in a new State rather
     * than changing rows in place.
     */
    data class State(
        val drawerItems: List<FollowingDrawerItems>,
    )

    sealed class Event {
        /**
         * A null interactionType still triggers the fetch and only skips the open analytics call.
         */
        data class DrawerOpened(
            val interactionType: String? = null
        ) : Event()

        object DrawerClosed : Event()

        data class ChannelClicked(
            val channelId: String,
            val isLive: Boolean,
            val itemTrackingInfo: ItemImpressionTrackingInfo?
        ) : Event()

        /**
         * Positions are indices into the current drawerItems, so they count headers and
         * empty-state rows as well as channels.
         */
        data class ListScrolled(
            val viewedPositions: Iterable<Int>
        ) : Event()
    }

    /**
     * Outputs pushed to viewActions; the two navigate actions are also what closeDrawerEvents
     * reacts to.
     */
    interface Action {
        object ScrollToTop : Action
        data class NavigateToLiveChannel(
            val channelId: String,
            val itemTrackingId: String?
        ) : Action

        data class NavigateToOfflineChannel(
            val channelId: String
        ) : Action
    }

    /**
     * Placeholder rows shown until the first fetch result or error replaces them; the ids "1" to
     * "5" keep the rows distinct.
     */
    private val _state = MutableStateFlow(
        State(
            drawerItems = listOf(
                FollowingDrawerItems.Placeholder("1"),
                FollowingDrawerItems.Placeholder("2"),
                FollowingDrawerItems.Placeholder("3"),
                FollowingDrawerItems.Placeholder("4"),
                FollowingDrawerItems.Placeholder("5"),
            )
        )
    )
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Emits when a channel is opened from the drawer, which then closes.
     */
    val closeDrawerEvents: Flow<Unit> = viewActions
        .filter { it is Action.NavigateToLiveChannel || it is Action.NavigateToOfflineChannel }
        .map { }

    override fun pushEvent(event: Event) {
        when (event) {
            is Event.DrawerOpened -> {
                // Every open subscribes again and adds to compositeDisposable; after the first
                // load, the previous list stays visible until the new result replaces it.
                getFollowedChannels()
                event.interactionType?.let { type -> trackDrawerOpen(type) }
            }
            is Event.DrawerClosed -> {
                // Closing leaves the list as it is and only asks the view to scroll back to the
                // top.
                pushAction(Action.ScrollToTop)
            }
            is Event.ListScrolled -> {
                // Only live and offline channel rows are reported. For example, positions [0, 1]
                // over [Header, LiveChannel] give one live impression, because the header falls
                // into the else branch.
                event.viewedPositions.forEach { position ->
                    when (val drawerItem = state.value.drawerItems[position]) {
                        is FollowingDrawerItems.LiveChannel -> {
                            analyticsTracker.trackChannelDisplayed(
                                isLive = true,
                                itemTrackingId = drawerItem.itemTrackingId,
                                impressionTrackingInfo = drawerItem.trackingInfo
                            )
                        }
                        is FollowingDrawerItems.OfflineChannel -> {
                            analyticsTracker.trackChannelDisplayed(
                                isLive = false,
                                itemTrackingId = drawerItem.itemTrackingId,
                                impressionTrackingInfo = drawerItem.trackingInfo
                            )
                        }
                        else -> {}
                    }
                }
            }
            is Event.ChannelClicked -> {
                // In both branches navigation is pushed first, and the click is tracked only when
                // tracking info is present.
                when (event.isLive) {
                    true -> {
                        pushAction(
                            Action.NavigateToLiveChannel(
                                channelId = event.channelId,
                                itemTrackingId = event.itemTrackingInfo?.itemTrackingId
                            )
                        )
                        event.itemTrackingInfo?.let { trackingInfo ->
                            analyticsTracker.trackChannelClicked(trackingInfo)
                        }
                    }
                    false -> {
                        pushAction(
                            Action.NavigateToOfflineChannel(event.channelId)
                        )
                        event.itemTrackingInfo?.let { trackingInfo ->
                            analyticsTracker.trackChannelClicked(trackingInfo)
                        }
                    }
                }
            }
        }
    }

    private fun getFollowedChannels() {
        // Only subscribeOn is set, so both callbacks run on an io thread; writing
        // MutableStateFlow.value from there is allowed because the flow is thread-safe.
        compositeDisposable += recommendedContentApi.getRecommendedFollowedChannels()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { recommendedSections -> onRecommendedFollowsFetched(recommendedSections) },
                { error -> onRecommendedFollowsFetchError(error) })
    }

    @VisibleForTesting
    internal fun onRecommendedFollowsFetched(recommendedSections: List<PersonalSection>) {
        // find takes the first section of this type; all other section types are ignored.
        val recommendedFollowingSection =
            recommendedSections.find {
                it.sectionType == PersonalSectionType.RECOMMENDED_FOLLOWING_SECTION
            }

        // A response without this section is treated like having no follows, which gives the
        // no-follows layout.
        if (recommendedFollowingSection != null) {
            // Channels with content are live, the rest are offline
            val partitionedChannels =
                recommendedFollowingSection.items.partition { it.content != null }
            _state.value = State(
                drawerItems = buildDrawerItemList(
                    liveChannels = partitionedChannels.first,
                    offlineChannels = partitionedChannels.second
                )
            )
        } else {
            _state.value = State(
                drawerItems = buildDrawerItemList(
                    liveChannels = emptyList(),
                    offlineChannels = emptyList()
                )
            )
        }
    }

    @VisibleForTesting
    internal fun onRecommendedFollowsFetchError(error: Throwable) {
        // A failed fetch shows the empty-live header plus a fetch-error row with no offline
        // section; the error itself is not used.
        _state.value = State(
            drawerItems = listOf(
                FollowingDrawerItems.Header(
                    text = StringResource.fromStringId(R.string.following_drawer_section_live_channels_empty)
                ),
                FollowingDrawerItems.EmptyStateFetchError()
            )
        )
    }

    /**
     * Turns the live and offline channel lists into the ordered drawer rows, with each channel's
     * row id taken from its userId.
     */
    private fun buildDrawerItemList(
        liveChannels: List<SuggestedChannel>,
        offlineChannels: List<SuggestedChannel>
    ): List<FollowingDrawerItems> {
                return buildList {
            // Live Layout
            if (liveChannels.isNotEmpty() || offlineChannels.isNotEmpty()) {
                add(
                    FollowingDrawerItems.Header(
                        text = StringResource.fromStringId(
                            R.string.following_drawer_section_live_channels
                        )
                    )
                )
                if (liveChannels.isNotEmpty()) {
                    addAll(
                        liveChannels.mapIndexed { index, channel ->
                            FollowingDrawerItems.LiveChannel(
                                id = channel.userId,
                                suggestedChannel = channel,
                                itemPosition = index
                            )
                        }
                    )
                } else {
                    add(FollowingDrawerItems.EmptyStateLiveChannels())
                }
            } else {
                // With no channels at all, the result is just [empty header, EmptyStateNoFollows],
                // and no offline section follows.
                add(
                    FollowingDrawerItems.Header(
                        text = StringResource.fromStringId(
                            R.string.following_drawer_section_live_channels_empty
                        )
                    )
                )
                add(FollowingDrawerItems.EmptyStateNoFollows())
            }

            // Offline Layout
            if (offlineChannels.isNotEmpty()) {
                add(
                    FollowingDrawerItems.Header(
                        text = StringResource.fromStringId(
                            R.string.following_drawer_section_offline_channels
                        )
                    )
                )
                // itemPosition restarts at 0 per section, so the first live and first offline
                // channel both get 0; it is the position within its own section, not within the
                // drawer.
                addAll(
                    offlineChannels.mapIndexed { index, channel ->
                        FollowingDrawerItems.OfflineChannel(
                            id = channel.userId,
                            suggestedChannel = channel,
                            itemPosition = index
                        )
                    }
                )
            }
        }
    }

    private fun trackDrawerOpen(interactionType: String) {
        // The path is read at the moment the drawer opens, so it reflects the screen underneath
        // it.
        val path = NavTagManager.getCurrentPath()
        // location is null when there is no current path.
        analyticsTracker.trackDrawerOpened(
            screenName = "following",
            location = path?.content(),
            interactionType = interactionType,
        )
    }
}
