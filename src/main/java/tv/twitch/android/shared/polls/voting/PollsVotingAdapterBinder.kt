/*
 * Turns poll data into rows for the injected TwitchAdapter, replacing its items on each bind call.
 * For an active poll it builds one voting row per choice and hands every row the same event
 * dispatcher. Those rows' clicks then surface through getEventObserver. For a finished poll it
 * builds result rows ordered by vote total and given a place number.
 */
package tv.twitch.android.shared.polls.voting

import android.content.Context

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.polls.pub.PollChoice
import tv.twitch.android.shared.polls.pub.PollInfo
import tv.twitch.android.shared.polls.pub.PollModel
import tv.twitch.android.shared.polls.pub.PollsCompleteModel
import tv.twitch.android.shared.polls.pub.PollsVoteModel

class PollsVotingAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<PollsVotingViewDelegate.ViewEvent>,
) {

    fun getEventObserver(): Flowable<PollsVotingViewDelegate.ViewEvent> = eventDispatcher.eventObserver()

    /**
     * Bind the Active Poll to the [adapter]
     */
    fun bindActivePoll(pollInfo: PollInfo, context: Context) {
        // A row is marked selected only when its choice id equals the poll's currently selected
        // choice id.
        val adapterItem =
            pollInfo.pollModel.choices.map {
                PollsVotingItem(
                    context,
                    PollsVoteModel(
                        pollInfo,
                        it,
                        it.id == pollInfo.currentlySelectedVoteChoiceId
                    ),
                    eventDispatcher
                )
            }
        adapter.setAdapterItems(adapterItem)
    }

    /**
     * Bind the Completed Poll to the [adapter]
     */
    fun bindCompletedPoll(pollModel: PollModel, context: Context) {
        // Keyed by vote total, so choices with equal totals share a list and therefore a place.
        val pollResultsMap: MutableMap<Int, MutableList<PollChoice>> = mutableMapOf()
        pollModel.choices.forEach { pollChoice ->
            val voteResults = pollChoice.votes.total
            pollResultsMap.getOrPut(voteResults) { mutableListOf() }.add(pollChoice)
        }
        // Example: totals A=10, B=5, C=10 group as {10:[A,C], 5:[B]}; sorted descending, A and C
        // get place 1 and B gets place 2, because places count groups, not choices. Within a tie,
        // rows keep the choices' original order.
        pollResultsMap.toSortedMap(compareByDescending { it })
            .values
            .mapIndexed { place, list ->
                list.map {
                // The group index is zero-based, so one is added to make the first place 1.
                PollsCompleteItem(
                        context,
                        PollsCompleteModel(
                            it.title,
                            it.votes.total,
                            pollModel.votes.total,
                            place + 1
                        )
                    )
                }
            }
            .flatMap { it }
            .also { adapter.setAdapterItems(it) }
    }
}
