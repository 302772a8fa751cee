/*
 * Holds at most one shoutout at a time in activeShoutout, and every path checks it. A new shoutout
 * is ignored while one is set, and an end event is ignored while none is set. Banner events are
 * handled only for the shoutout that subscribed to them. Clearing it, either by removeBanner or by
 * an ended state from the expanded card, lets the next shoutout in.
 */
package tv.twitch.android.shared.shoutouts.banner

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate.BannerActionType
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate.BannerIcon
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate.Event
import tv.twitch.android.shared.shoutouts.ShoutoutStateObserver
import tv.twitch.android.shared.shoutouts.ShoutoutsUIState
import tv.twitch.android.shared.shoutouts.ShoutoutsUtil
import tv.twitch.android.shared.shoutouts.analytics.CommunityShoutoutsTracker
import tv.twitch.android.shared.shoutouts.analytics.ShoutoutTrackingAction
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse

/**
 * The collapsed shoutout card in the community highlights: the target's name, call to action and
 * picture with the shoutout's countdown. Expanding and collapsing go to the expanded presenter
 * through the shared [ShoutoutStateObserver]; a dismiss or the end of the countdown removes it.
 */
class CommunityShoutoutsBannerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val shoutoutStateObserver: ShoutoutStateObserver,
    private val shoutoutsUtil: ShoutoutsUtil,
    private val tracker: CommunityShoutoutsTracker,
) : BasePresenter() {

    // The shoutout on screen; a new one is dropped while another is shown.
    private var activeShoutout: ShoutoutPubSubResponse? = null

    init {
        // Clears the shoutout only when the ended state says the card was expanded. An ended state
        // with wasExpanded false, like the one removeBanner pushes, leaves it alone.
        directSubscribe(shoutoutStateObserver.stateObserver()) {
            // The expanded card removed the highlight itself.
            if (it is ShoutoutsUIState.ShoutoutEnded && it.wasExpanded) activeShoutout = null
        }
    }

    fun receiveNewShoutoutEvent(shoutout: ShoutoutPubSubResponse) {
        // A shoutout that arrives while another is shown is dropped, not queued.
        if (activeShoutout != null) return
        activeShoutout = shoutout
        val data = shoutout.shoutoutDataWrapper
        val viewDelegate = DefaultCommunityHighlightViewDelegate(activity)
        viewDelegate.render(
            DefaultCommunityHighlightViewDelegate.State.Visible(
                title = data.targetUserDisplayName,
                subtitle = data.targetUserCTAInfo,
                bannerIcon = BannerIcon.ImageUrl(data.targetProfileImageUrl),
                bannerActionType = BannerActionType.Expandable,
                countdownModel = shoutoutsUtil.getShoutoutCountdown(shoutout.startedAtTimeMS),
            )
        )
        // Each shoutout gets a fresh view delegate, and its events stop once another shoutout, or
        // none, is active. takeUntil still emits the event that trips the predicate, so the
        // identity check below is what drops that event.
        directSubscribe(viewDelegate.eventObserver().takeUntil { activeShoutout !== shoutout }) {
            if (activeShoutout === shoutout) onBannerEvent(it, data.shoutoutId)
        }
        // Uses the fixed shoutouts highlight id, which removeBanner later removes by.
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.AddCommunityHighlight(
                CommunityHighlightViewModel(
                    highlightId = shoutoutsUtil.SHOUTOUTS_HIGHLIGHT_ID,
                    eventType = CommunityHighlightType.Shoutout,
                    bannerViewDelegate = CommunityHighlightView.HighlightViewDelegate(viewDelegate),
                )
            )
        )
    }

    fun receiveEndShoutoutEvent() {
        // With no shoutout shown, an end event is ignored, so the remove and ended state are not
        // pushed twice.
        if (activeShoutout == null) return
        removeBanner()
    }

    private fun onBannerEvent(event: Event, shoutoutId: String) {
        when (event) {
            // Clicking the banner body expands it just as the expand button does. Each click is
            // tracked before the state is pushed.
            Event.BannerClicked, Event.ExpandClicked -> {
                tracker.trackShoutoutInteraction(shoutoutId, ShoutoutTrackingAction.ExpandShoutout)
                shoutoutStateObserver.pushState(ShoutoutsUIState.ExpandBanner)
            }
            Event.CollapseClicked -> {
                tracker.trackShoutoutInteraction(shoutoutId, ShoutoutTrackingAction.CollapseShoutout)
                shoutoutStateObserver.pushState(ShoutoutsUIState.CollapseBanner)
            }
            Event.DismissClicked -> {
                tracker.trackShoutoutInteraction(shoutoutId, ShoutoutTrackingAction.DismissShoutout)
                removeBanner()
            }
            // When the countdown ends the banner is removed, but unlike a dismiss no tracking call
            // is made.
            Event.CountdownComplete -> removeBanner()
            else -> Unit
        }
    }

    /**
     * Clears activeShoutout first, so any events still pending for this shoutout are dropped by
     * the checks above. It then removes the highlight and pushes an ended state with wasExpanded
     * false.
     */
    private fun removeBanner() {
        activeShoutout = null
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.RemoveCommunityHighlight(
                eventType = CommunityHighlightType.Shoutout,
                highlightId = shoutoutsUtil.SHOUTOUTS_HIGHLIGHT_ID,
            )
        )
        shoutoutStateObserver.pushState(ShoutoutsUIState.ShoutoutEnded(false))
    }
}
