/*
 * Turns a stream of multi-stream UI events into analytics calls through the injected tracker.
 * observeEvents subscribes to the given Observable and, for each event, routes it to one of five
 * private helpers, each sending one named event with a small property map. Viewing, PrimarySwap,
 * Zoom, StreamSelectorCompleted, StreamSelectorDismissed and Settings are matched but send
 * nothing, so they are consumed silently. The class keeps no state beyond the tracker, and the
 * caller owns the returned Disposable, which must be disposed to stop tracking.
 */
package tv.twitch.android.feature.theatre.multi

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import tv.twitch.android.models.multistream.MultiStreamSelectable
import tv.twitch.android.models.multistream.MultiStreamTrackingEvents
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.safeSubscribe

class MultiViewTracker(
    private val tracker: AnalyticsTracker
) {

    fun observeEvents(observable: Observable<MultiStreamTrackingEvents>): Disposable {
        // Each event is handled as it is emitted, and tracking runs for as long as the returned
        // subscription stays undisposed.
        return observable.safeSubscribe { event ->
            when (event) {

                is MultiStreamTrackingEvents.Viewing -> {
                }

                is MultiStreamTrackingEvents.PrimarySwap -> {
                }

                is MultiStreamTrackingEvents.ExpandVideo -> {
                    // ExpandVideo is reported with the action value hide_chat, and ShowChat
                    // reports show_chat, so both arrive as the same multiview_viewer_action event
                    // with only the action differing.
                    trackMultiviewViewerAction(
                        event.parentChannel.name,
                        event.parentChannel.id,
                        "hide_chat"
                    )
                }

                is MultiStreamTrackingEvents.ShowChat -> {
                    trackMultiviewViewerAction(
                        event.parentChannel.name,
                        event.parentChannel.id,
                        "show_chat"
                    )
                }

                is MultiStreamTrackingEvents.Zoom -> {
                }

                is MultiStreamTrackingEvents.StreamSelector -> {
                    // Opening the selector sends channel_selector, but its completed and dismissed
                    // outcomes are not tracked.
                    trackMultiviewViewerAction(
                        event.parentChannel.name,
                        event.parentChannel.id,
                        "channel_selector"
                    )
                }

                is MultiStreamTrackingEvents.StreamSelectorCompleted -> {
                }

                is MultiStreamTrackingEvents.StreamSelectorDismissed -> {
                }

                is MultiStreamTrackingEvents.StreamSelectorImpression -> {
                    // Impression and selection pass the item's list position through unchanged as
                    // selection_order.
                    trackMultiviewStreamDirectoryImpression(event.item, event.position)
                }

                is MultiStreamTrackingEvents.StreamSelectorSelection -> {
                    trackMultiviewStreamDirectorySelection(event.item, event.position)
                }

                is MultiStreamTrackingEvents.Exit -> {
                    trackMultiviewViewerAction(
                        event.parentChannel.name,
                        event.parentChannel.id,
                        "exit"
                    )
                }

                is MultiStreamTrackingEvents.Settings -> {
                }

                is MultiStreamTrackingEvents.ViewBanner -> {
                    // Banner events with a null streamModel are dropped without sending anything.
                    event.streamModel?.let { trackMultiviewMobileBannerImpression(it) }
                }

                is MultiStreamTrackingEvents.DismissBanner -> {
                    event.streamModel?.let { trackMultiviewMobileBannerAction(it, "dismiss") }
                }

                is MultiStreamTrackingEvents.ClickBanner -> {
                    event.streamModel?.let { trackMultiviewMobileBannerAction(it, "click") }
                }
            }
        }
    }

    /**
     * Reads channel fields from the selectable's streamModel; for example, position 2 sends
     * selection_order 2 along with that stream's channelName and channelId.
     */
    private fun trackMultiviewStreamDirectorySelection(
        selectable: MultiStreamSelectable,
        position: Int
    ) {
        val streamModel = selectable.streamModel
        tracker.trackEvent(
            "multiview_stream_directory_selection",
            hashMapOf(
                "selection_order" to position,
                "channel" to streamModel.channelName,
                "channel_id" to streamModel.channelId
            )
        )
    }

    /**
     * Identical to the selection helper except for the event name, so the two can be matched per
     * channel and position.
     */
    private fun trackMultiviewStreamDirectoryImpression(
        selectable: MultiStreamSelectable,
        position: Int
    ) {
        val streamModel = selectable.streamModel
        tracker.trackEvent(
            "multiview_stream_directory_impression",
            hashMapOf(
                "selection_order" to position,
                "channel" to streamModel.channelName,
                "channel_id" to streamModel.channelId
            )
        )
    }

    /**
     * The parent channel id is sent as an Int, while the name is sent as the string passed in.
     */
    private fun trackMultiviewViewerAction(
        parentChannel: String,
        parentChannelId: Int,
        action: String
    ) {
        tracker.trackEvent(
            "multiview_viewer_action",
            hashMapOf(
                "action" to action,
                "parent_channel" to parentChannel,
                "parent_channel_id" to parentChannelId
            )
        )
    }

    /**
     * Channel fields come from model.channel, using displayName rather than the channelName used
     * by the directory events.
     */
    private fun trackMultiviewMobileBannerAction(
        model: StreamModel,
        action: String
    ) {
        tracker.trackEvent(
            "multiview_banner_action",
            hashMapOf(
                "channel_id" to model.channel.id,
                "channel" to model.channel.displayName,
                "action" to action
            )
        )
    }

    /**
     * Sends the same channel fields as the banner action, without an action key.
     */
    private fun trackMultiviewMobileBannerImpression(model: StreamModel) {
        tracker.trackEvent(
            "multiview_banner_impression",
            hashMapOf(
                "channel_id" to model.channel.id,
                "channel" to model.channel.displayName
            )
        )
    }

    companion object
}
