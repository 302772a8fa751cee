/*
 * Bundles a solution event, the broadcast session id and the presenter state into one Triple, so a
 * three-way combination step can hand all three onward as a single item.
 */
package tv.twitch.android.feature.broadcast.irl

import kotlin.Triple
import kotlin.jvm.functions.Function3

import tv.twitch.android.shared.broadcast.solution.IrlBroadcastSolutionEvent

internal object BroadcastEventTrackingTriple :
    Function3<IrlBroadcastSolutionEvent, String, IrlBroadcastPresenter.State, Triple<IrlBroadcastSolutionEvent, String, IrlBroadcastPresenter.State>> {

    override fun invoke(
        solutionEvent: IrlBroadcastSolutionEvent,
        broadcastSessionId: String,
        state: IrlBroadcastPresenter.State
    ): Triple<IrlBroadcastSolutionEvent, String, IrlBroadcastPresenter.State> =
        Triple(solutionEvent, broadcastSessionId, state)
}
