package tv.twitch.android.shared.creator.analytics.stream.summary.tracker

import javax.inject.Inject
import tv.twitch.android.core.TrackedImpressionItem
import tv.twitch.android.core.adapters.ImpressionTracker

/**
 * Holds the stream summary screen's impression tracker: each tracked panel that scrolls fully into
 * view is reported once per scroll as an insights panel impression.
 */
class CreatorAnalyticsStreamSummaryImpressionTrackerProvider @Inject constructor(
    val tracker: CreatorAnalyticsStreamSummaryTracker,
    val impressionTracker: ImpressionTracker
) {
    init {
        impressionTracker.setListener(object : ImpressionTracker.Listener {
            override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
                viewedItems.forEach { item ->
                    (item.recyclerAdapterItem as? TrackedImpressionItem)?.let { trackedItem ->
                        TrackInsightsPanelImpressionLambda(this@CreatorAnalyticsStreamSummaryImpressionTrackerProvider, trackedItem)
                            .invoke(trackedItem.trackingId().orEmpty())
                    }
                }
            }
        })
    }
}
