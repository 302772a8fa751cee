/*
 * Pairs one fixed presenter action with the view delegate it is invoked on, and returns both as a
 * Pair so later steps receive them together.
 */
package tv.twitch.android.feature.broadcast.irl

import kotlin.Pair
import kotlin.jvm.functions.Function1

internal class ActionViewPairing(
    private val action: IrlBroadcastPresenter.Action,
) : Function1<IrlBroadcastViewDelegate, Pair<IrlBroadcastPresenter.Action, IrlBroadcastViewDelegate>> {
    override fun invoke(viewDelegate: IrlBroadcastViewDelegate): Pair<IrlBroadcastPresenter.Action, IrlBroadcastViewDelegate> =
        action to viewDelegate
}
