/*
 * Events that RecommendationFeedbackPresenter pushes to subscribers. One asks to drop a removed
 * item from the cache, one asks to restore it after undo, and one asks to carry out a removal.
 */
package tv.twitch.android.shared.recommendations

import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo

sealed class RecommendationFeedbackEvents {
    data class RemoveItemFromCache(
        val itemRemoved: ItemRemoved,
    ) : RecommendationFeedbackEvents()
    data class UndoRecommendationEvent(
        val itemRemoved: ItemRemoved,
        val recommendationInfo: RecommendationInfo,
        val info: ItemRemovedTrackingInfo,
    ) : RecommendationFeedbackEvents()
    data class ImplementRemoveItemEvent(
        val info: ItemRemovedTrackingInfo,
        val recommendationInfo: RecommendationInfo,
    ) : RecommendationFeedbackEvents()
}
