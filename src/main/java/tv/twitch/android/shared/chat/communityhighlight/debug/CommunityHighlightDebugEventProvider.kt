/*
 * Simulates community highlight events for debugging. A shoutout is pushed into
 * ShoutoutDebugFetcher as a made-up pubsub response. Every other type gets a new banner view that
 * is rendered at once and added through the updater, along with a one-shot dismiss subscription
 * that removes the banner again. eventCount keeps the simulated ids distinct, and the dismiss
 * subscriptions live in a CompositeDisposable that onDestroy clears.
 */
package tv.twitch.android.shared.chat.communityhighlight.debug

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.community.highlights.debug.ICommunityHighlightDebugEventProvider
import tv.twitch.android.shared.shoutouts.ShoutoutDebugFetcher
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutDataWrapper
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.util.addTo
import tv.twitch.android.util.safeSubscribe

/**
 * The chat debug screen's highlights: a made-up shoutout goes through the shoutouts' own flow;
 * any other type shows a dismissible banner of that type.
 */
class CommunityHighlightDebugEventProvider @Inject constructor(
    private val activity: FragmentActivity,
    private val shoutoutDebugFetcher: ShoutoutDebugFetcher,
) : ICommunityHighlightDebugEventProvider {

    /**
     * Holds each banner's dismiss subscription until onDestroy clears them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Counts every simulated event of any type, so the third call overall yields suffix 3,
     * whatever its type.
     */
    private var eventCount = 0

    override fun simulateEvent(type: CommunityHighlightType, communityHighlightUpdater: CommunityHighlightUpdater) {
        // Incremented before the branch, so shoutouts use up a number too and feed it into their
        // made-up payload.
        eventCount++
        if (type == CommunityHighlightType.Shoutout) {
            shoutoutDebugFetcher.pushDebugShoutout(
                ShoutoutPubSubResponse(
                    ShoutoutDataWrapper("0", "debug", "0", "debug_target", "0", "", "debug_$eventCount", "Debug", "#9147ff", ""),
                    System.currentTimeMillis(),
                    "debug",
                )
            )
            // Shoutouts leave here without calling communityHighlightUpdater.
            return
        }
        // For example, the fourth event overall with tracking string t gives debug_t_4, and the
        // add and the later remove both use this same id.
        val highlightId = "debug_${type.trackingString}_$eventCount"
        val viewDelegate = DefaultCommunityHighlightViewDelegate(activity)
        viewDelegate.render(
            DefaultCommunityHighlightViewDelegate.State.Visible(
                title = type.trackingString,
                subtitle = null,
                bannerActionType = DefaultCommunityHighlightViewDelegate.BannerActionType.Dismissible,
            )
        )
        // Subscribed before the add event is pushed, so a dismiss is caught however soon it comes.
        // take(1) ends the subscription after the first dismiss, so the remove is pushed at most
        // once.
        viewDelegate.eventObserver()
            .filter { it is DefaultCommunityHighlightViewDelegate.Event.DismissClicked }
            .take(1)
            .safeSubscribe {
                communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.RemoveCommunityHighlight(type, highlightId))
            }.addTo(disposables)
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.AddCommunityHighlight(
                CommunityHighlightViewModel(highlightId, type, CommunityHighlightView.HighlightViewDelegate(viewDelegate))
            )
        )
    }

    override fun onDestroy() {
        // clear disposes the subscriptions but leaves the composite usable, so simulateEvent still
        // works after onDestroy.
        disposables.clear()
    }
}
