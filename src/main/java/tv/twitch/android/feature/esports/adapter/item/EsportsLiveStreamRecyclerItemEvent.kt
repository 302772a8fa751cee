/*
 * Defines the tap events a live-stream card in an esports list can emit: tapping the card, its
 * more-options control or its profile. Each event carries the card's view model plus the providers
 * a handler needs, and the sealed parent lets handlers match every case exhaustively.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.view.View

import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

sealed class EsportsLiveStreamRecyclerItemEvent {
    /**
     * transitionView is nullable, so handlers must cope with having no view to animate from.
     */
    data class OnLiveStreamClicked(
        val viewModel: EsportsLiveStreamViewModel,
        val adapterPosition: Int,
        val transitionView: View?,
        val trackingInfoProvider: VerticalTrackingInfoProvider,
        val theatrePlayableProvider: TheatrePlayableProvider
    ) : EsportsLiveStreamRecyclerItemEvent()

    data class OnLiveStreamMoreOptionsClicked(
        val viewModel: EsportsLiveStreamViewModel,
        val adapterPosition: Int,
        val trackingInfoProvider: VerticalTrackingInfoProvider,
        val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider
    ) : EsportsLiveStreamRecyclerItemEvent()

    /**
     * Unlike the other two events, a profile tap carries no adapter position.
     */
    data class OnLiveStreamProfileClicked(
        val viewModel: EsportsLiveStreamViewModel,
        val trackingInfoProvider: VerticalTrackingInfoProvider,
    ) : EsportsLiveStreamRecyclerItemEvent()
}
