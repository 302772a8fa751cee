/*
 * Builds one MultiOptionRecyclerItem per outcome of a PredictionEvent, moves the winning outcome
 * to the top, and feeds the list to the injected TwitchAdapter. Each item gets the shared
 * dispatcher, its outcome's badge URL, its original index, and whether it is the expanded one.
 * eventObserver exposes the events those items push.
 */
package tv.twitch.android.shared.community.points.adapter

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.community.points.presenters.PredictionState
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionOutcome
import tv.twitch.android.shared.community.points.ui.PredictionDetailsUIModelFactory
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.shared.community.points.viewdelegate.MultiOptionPredictionViewDelegate

class MultiOptionPredictionsAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<MultiOptionPredictionViewDelegate.Event>,
    private val predictionsUIModelFactory: PredictionDetailsUIModelFactory,
    private val predictionUtil: PredictionUtil
) {
    fun eventObserver(): Flowable<MultiOptionPredictionViewDelegate.Event> = eventDispatcher.eventObserver()
    fun bind(
        predictionEvent: PredictionEvent,
        predictionStatus: PredictionState.PredictionStatusState,
        expandedEventIndex: Int
    ) {
        // Every item keeps the outcome index from before the reorder below, so its index and
        // expanded flag still refer to the original outcome. The factory runs once per outcome
        // with the same arguments each time.
        val items =
            predictionEvent.outcomes.mapIndexed { index: Int, outcome: PredictionOutcome ->
                MultiOptionRecyclerItem(
                    activity,
                    predictionsUIModelFactory.createPredictionDetailsUIModel(
                        predictionEvent, predictionStatus
                    ),
                    eventDispatcher,
                    predictionUtil.getPredictionBadgeUrl(outcome.badge, predictionEvent.channelId.toInt()),
                    index,
                    expandedEventIndex == index
                )
            }.toMutableList()
        // Display the winning prediction on top of the list
        if (predictionEvent.winningOutcomeIndex > 0) {
            // Index 0 is already first, and zero or negative values skip the move. For example,
            // with [A, B, C] and a winning index of 2, the list becomes [C, A, B]. An index at or
            // past the outcome count makes removeAt throw.
            items.add(0, items.removeAt(predictionEvent.winningOutcomeIndex))
        }
        // An empty adapter always goes to setAdapterItems. updateItems is used only when items are
        // already shown and their count equals the new outcome count.
        if (adapter.itemCount > 0 && adapter.itemCount == predictionEvent.outcomes.size) {
            adapter.updateItems(items)
        } else {
            adapter.setAdapterItems(items)
        }
    }

    fun clear() {
        adapter.clear()
    }
}
