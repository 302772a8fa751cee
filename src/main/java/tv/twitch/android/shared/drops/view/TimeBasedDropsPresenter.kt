/*
 * Finds the time-based drops campaign for the current broadcaster and shows it as a chat community
 * highlight. Each broadcaster emission starts a fetch of the viewer's campaigns and the current
 * drop session. The first campaign that is active or in test and has time-based drops goes to the
 * banner and expanded sub-presenters and to a dispatcher; if there is none, every drops UI is
 * hidden. The dispatcher's latest campaign is joined with the drops state stream, and each pair is
 * tracked and mapped to a highlight add, expand, collapse or remove. Expanding the drops pill in
 * chat pushes the show-details state into that same loop.
 */
package tv.twitch.android.shared.drops.view

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightExpandedPlacement
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.drops.analytics.DropsTracker
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryProvider
import tv.twitch.android.shared.drops.pub.models.DropsCampaignStatus
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent

class TimeBasedDropsPresenter @Inject constructor(
        private val dropsBannerPresenter: TimeBasedDropsBannerPresenter,
        private val dropsExpandedPresenter: TimeBasedDropsExpandedPresenter,
        private val dropsInventoryProvider: DropsInventoryProvider,
        private val dropsStateObserver: DropsStateObserver,
        private val communityHighlightUpdater: CommunityHighlightUpdater,
        private val dropsTracker: DropsTracker,
        private val oneChatEventProvider: DataProvider<OneChatEvent>,
        private val twitchAccountManager: TwitchAccountManager,
        chatProperties: IChatPropertiesProvider
) : BasePresenter() {
    /**
     * Holds the campaign chosen last; the state stream cannot emit until this dispatcher has
     * pushed a campaign once.
     */
    private val timeBaseDropsDispatcher = EventDispatcher<UserDropCampaignModel>()

    init {
        // The banner and expanded sub-presenters then receive this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(dropsBannerPresenter, dropsExpandedPresenter)
        // Each new pair of state and campaign is sent to analytics and then turned into a
        // highlight update.
        directSubscribe(
            timeBasedDropsStateUpdates()
        ) { (dropsState, dropsCampaign) ->
            dropsTracker.onInfoBannerChange(dropsState, dropsCampaign)
            timeBasedCommunityHighlight(dropsState, dropsCampaign.id)
        }
        // Only pill expansions of the time-based drops type count; each one becomes `ShowDetails`,
        // which comes back through the state stream above.
        directSubscribe(
            oneChatEventProvider.dataObserver()
                    .ofType(OneChatEvent.HighlightPillExpanded::class.java).filter {
                        it.type == CommunityHighlightType.TimeBasedDrops
                    }
        ) {
            dropsStateObserver.pushState(DropsState.ShowDetails)
        }
        // `switchMapSingle` drops an unfinished fetch when the broadcaster changes, so campaigns
        // for a channel already left are never shown. The tracker's channel id is updated before
        // the fetch.
        asyncSubscribe(
            chatProperties.chatBroadcaster().switchMapSingle { broadcaster ->
                dropsTracker.updateChannelId(broadcaster.channelInfo.id)
                // The result is emitted only after both requests succeed; it keeps the broadcaster
                // so its channel info can be used downstream.
                return@switchMapSingle Single.zip(
                    dropsInventoryProvider.getViewerDropCampaigns(broadcaster.channelInfo.id),
                    dropsInventoryProvider.getCurrentDropSession(
                        twitchAccountManager.getUserId().toString()
                    ), { dropCampaigns, currentDropSession ->
                        Triple(broadcaster, dropCampaigns, currentDropSession)
                    })


            }
        ) { (broadcaster, dropCampaigns, currentDropSession) ->
            val activeDrops =
                dropCampaigns.filter { (it.status == DropsCampaignStatus.ACTIVE || it.status == DropsCampaignStatus.TEST) && it.timeBasedDrops.isNotEmpty() }
            // Example: campaigns [EXPIRED, ACTIVE with no time-based drops, TEST with drops] leave
            // only the TEST one, which becomes current.
            if (activeDrops.isNotEmpty()) {
                // If several qualify, the first in the order returned wins and the rest are
                // ignored.
                val currentCampaign = activeDrops.first()
                dropsBannerPresenter.showDropsCampaign(
                        currentCampaign, broadcaster.channelInfo
                )
                dropsExpandedPresenter.showDropsCampaign(
                        currentCampaign, broadcaster.channelInfo, currentDropSession
                )
                // This push comes after both sub-presenters have the campaign, so any highlight
                // built from it finds them already filled.
                timeBaseDropsDispatcher.pushEvent(currentCampaign)
            } else {
                // The dispatcher is not pushed here, so `HideAll` is paired with the campaign
                // chosen earlier, if any, and its highlight is removed.
                dropsStateObserver.pushState(DropsState.HideAll)
            }
        }
    }

    /**
     * `combineLatest` emits again when either the state or the campaign changes, always pairing
     * the newest value of each.
     */
    private fun timeBasedDropsStateUpdates() =
        Flowable.combineLatest(
            dropsStateObserver.stateObserver(),
            timeBaseDropsDispatcher.eventObserver()
        ) { state, model -> state to model }

    private fun timeBasedCommunityHighlight(
            dropsState: DropsState,
            id: String
    ) {
        // The campaign id is used as the highlight id only for expand and add; remove and collapse
        // target the whole `TimeBasedDrops` type.
        when (dropsState) {
            is DropsState.HideAll -> communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.RemoveCommunityHighlight(
                            CommunityHighlightType.TimeBasedDrops
                    )
            )
            is DropsState.HideDetails -> communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.CollapseHighlight(CommunityHighlightType.TimeBasedDrops)
            )
            is DropsState.ShowDetails -> communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.ExpandHighlightByProvider(
                            id, dropsExpandedPresenter.viewProvider,
                            CommunityHighlightExpandedPlacement.Overlay
                    )
            )
            is DropsState.ShowBanner -> communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.AddCommunityHighlight(
                            CommunityHighlightViewModel(
                                    highlightId = id,
                                    eventType = CommunityHighlightType.TimeBasedDrops,
                                    bannerViewDelegate = CommunityHighlightView.HighlightViewDelegateProvider(
                                            dropsBannerPresenter.provider
                                    )
                            )
                    ))
        }
    }

    /**
     * Passes on the expanded presenter's view-details stream unchanged.
     */
    fun viewDropsCampaignDetailsEventObserver() =
        dropsExpandedPresenter.viewDropsCampaignDetailsEventObserver()
}
