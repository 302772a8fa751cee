/*
 * Turns a more-options tap on a compact stream card into a request for the bottom sheet, passing
 * along recommendation info built for the tapped stream.
 */
package tv.twitch.android.feature.followed

import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.shared.ui.cards.live.CompactStreamMoreOptionsClickListener

class CompactMoreOptionsClickListener(
    private val moreOptionsBottomSheetRequested: (recommendationInfo: RecommendationInfo) -> Unit,
    private val binder: FollowedListAdapterBinder,
    private val trackingInfo: ItemImpressionTrackingInfo
) : CompactStreamMoreOptionsClickListener {

    override fun onMoreOptionsClicked(model: StreamModelBase, adapterPosition: Int) {
        // The tracking info is fixed for each listener, so only the model and the adapter position
        // change from tap to tap.
        moreOptionsBottomSheetRequested(binder.recommendationInfoFactory.getRecommendationInfoForStreamModel(model, trackingInfo, adapterPosition))
    }
}
