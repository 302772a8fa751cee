/*
 * Turns a more-options tap on a full stream card into a bottom-sheet request, building
 * recommendation info from the provider's stream model, this listener's fixed tracking info and
 * the tapped position.
 */
package tv.twitch.android.feature.followed

import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.shared.ui.cards.live.StreamAndTrackingInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamMoreOptionsClickListener

class MoreOptionsClickListener(
    private val moreOptionsBottomSheetRequested: (recommendationInfo: RecommendationInfo) -> Unit,
    private val binder: FollowedListAdapterBinder,
    private val trackingInfo: ItemImpressionTrackingInfo
) : StreamMoreOptionsClickListener {
    override fun onMoreOptionsClicked(streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider, adapterPosition: Int) {
        // The adapter position is passed as the recommendationContext argument.
        moreOptionsBottomSheetRequested(binder.recommendationInfoFactory.getRecommendationInfoForStreamModel(
            streamModel = streamAndTrackingInfoProvider.streamModel,
            trackingInfo = trackingInfo,
            recommendationContext = adapterPosition
        ))
    }
}
