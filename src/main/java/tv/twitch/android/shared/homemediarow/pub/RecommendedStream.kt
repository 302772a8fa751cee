/*
 * Pairs a parsed stream with the tracking ID from its recommendation edge.
 */
package tv.twitch.android.shared.homemediarow.pub

import tv.twitch.android.models.streams.StreamModel

data class RecommendedStream(
    val stream: StreamModel,
    val modelTrackingId: String
)
