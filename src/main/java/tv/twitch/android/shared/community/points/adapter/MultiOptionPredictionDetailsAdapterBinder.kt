/*
 * Turns a details-state prediction into one MultiOptionDetailsAdapterItem per outcome and pushes
 * the items into the injected TwitchAdapter. bind builds a UI model through
 * PredictionDetailsUIModelFactory, then combines each outcome-details entry with channel settings,
 * the user's state and a badge URL. clear empties the adapter. eventObserver exposes the
 * dispatcher that every created item pushes its button events into.
 */
package tv.twitch.android.shared.community.points.adapter

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.community.points.models.MultiOptionDetailsItemModel
import tv.twitch.android.shared.community.points.models.OutcomeDetails
import tv.twitch.android.shared.community.points.models.PredictionUserState
import tv.twitch.android.shared.community.points.presenters.PredictionState
import tv.twitch.android.shared.community.points.ui.PredictionDetailsUIModelFactory
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewHelper

class MultiOptionPredictionDetailsAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<PredictionViewDelegateEvent>,
    private val predictionsUIModelFactory: PredictionDetailsUIModelFactory,
    private val predictionUtil: PredictionUtil,
    private val predictionViewHelper: PredictionViewHelper
) {

    fun eventObserver(): Flowable<PredictionViewDelegateEvent> = eventDispatcher.eventObserver()

    fun bind(predictionState: PredictionState.Details, userState: PredictionUserState) {
        // The UI model is built once per bind and shared by all items, so they all get the same
        // detailText, detailSubtext and winning index.
        val predictionUIModel = predictionsUIModelFactory.createPredictionDetailsUIModel(
            predictionState.predictionEvent, predictionState.predictionStatus
        )
        val items =
            predictionUIModel.outcomeDetailsList.mapIndexed { index: Int, outcomeDetails: OutcomeDetails ->
                MultiOptionDetailsAdapterItem(
                    activity,
                    MultiOptionDetailsItemModel(
                        predictionIndex = index,
                        outcomeDetails = outcomeDetails,
                        badgeIconUrl = predictionUtil.getPredictionBadgeUrl(
                            predictionState.predictionEvent.outcomes[index].badge,
                            predictionState.predictionEvent.channelId.toInt()
                        ),
                        channelPointName = predictionState.channelSettings.pointsName,
                        predictionUserState = userState,
                        channelPointIcon = predictionState.channelSettings.icon,
                        isWinner = predictionUIModel.winningOutcomeIndex == index,
                        detailText = predictionUIModel.detailText,
                        detailSubtext = predictionUIModel.detailSubtext
                    ),
                    eventDispatcher,
                    predictionViewHelper
                )
            }
        // When the count is unchanged, the items go through updateItems; any change in count goes
        // to setAdapterItems. For example, 3 outcomes shown with 3 new ones uses updateItems,
        // while 3 shown with 2 new ones uses setAdapterItems. With 0 shown and 0 new, updateItems
        // is called with an empty list.
        if (adapter.itemCount == items.size) {
            adapter.updateItems(items)
        } else {
            adapter.setAdapterItems(items)
        }
    }

    fun clear() {
        adapter.clear()
    }
}
