/*
 * Thin presenter in front of a shared recommendation feedback presenter. It passes undo-snackbar
 * calls through unchanged and exposes that presenter's feedback event stream. For the bottom
 * sheet, it builds recommendation info from an item provider's model, tracking info and adapter
 * position before handing it on. The inner presenter is registered for this presenter's lifecycle
 * events when this one is constructed, so it follows the same lifecycle.
 */
package tv.twitch.android.shared.verticals

import android.view.View
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.shared.recommendations.RecommendationFeedbackEvents
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.recommendations.RecommendationFeedbackPresenter
import tv.twitch.android.shared.recommendations.RecommendationInfoFactory

class VerticalRecommendationsFeedbackPresenter @Inject constructor(
    private val recommendationFeedbackPresenter: RecommendationFeedbackPresenter,
    private val recommendationInfoFactory: RecommendationInfoFactory
) : BasePresenter() {

    init {
        // Done in init so lifecycle events reaching this presenter are passed on to the wrapped
        // presenter from the start.
        registerInternalObjectForLifecycleEvents(recommendationFeedbackPresenter)
    }

    /**
     * Read from the wrapped presenter on each access, so subscribers get the same stream on which
     * that presenter emits its feedback events.
     */
    val recommendationEventSubject: Flowable<RecommendationFeedbackEvents>
        get() = recommendationFeedbackPresenter.recommendationFeedbackSubject

    fun showUndoSnackBarAndHidePersistentBanner(
        recommendationInfo: RecommendationInfo,
        itemRemoved: ItemRemoved,
        info: ItemRemovedTrackingInfo,
        contentView: View
    ) {
        // Delegates with all four arguments unchanged; this presenter adds no behaviour of its own
        // here.
        recommendationFeedbackPresenter.showUndoSnackBarAndHidePersistentBanner(
            recommendationInfo,
            itemRemoved,
            info,
            contentView
        )
    }
    /**
     * Shows the recommendation feedback bottom sheet for the given item
     * when its model is a game or a stream.
     */
    fun showMoreOptions(recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider, adapterPosition: Int) {
        // The factory is chosen by the model's runtime type, and it gets the provider's tracking
        // info and the adapter position. A model of any other type yields null.
        val recommendationInfo: RecommendationInfo? = when (val model = recommendationFeedbackInfoProvider.model) {
            is GameModel ->
                recommendationInfoFactory.getRecommendationInfoForGameModel(model, recommendationFeedbackInfoProvider.trackingInfo, adapterPosition)
            is StreamModelBase -> recommendationInfoFactory.getRecommendationInfoForStreamModel(
                model,
                recommendationFeedbackInfoProvider.trackingInfo, adapterPosition
            )
            else -> null
        }
        // When no info was built, no sheet is shown and no error is raised.
        recommendationInfo?.let { info ->
            recommendationFeedbackPresenter.showBottomSheet(info)
        }
    }
}
