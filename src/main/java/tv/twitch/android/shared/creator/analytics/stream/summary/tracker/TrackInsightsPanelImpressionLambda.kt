/*
 * Adapts a tracked impression item into a string callback that reports a stream summary panel
 * impression, using the item's tracking id and tracking details.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.tracker

import tv.twitch.android.core.TrackedImpressionItem

internal class TrackInsightsPanelImpressionLambda(
    private val provider: CreatorAnalyticsStreamSummaryImpressionTrackerProvider,
    private val trackedItem: TrackedImpressionItem
) : (String) -> Unit {
    override fun invoke(it: String) {
        provider.tracker.trackInsightsPanelImpression(
            trackedItem.trackingId(),
            trackedItem.trackingDetails()
        )
    }
}
