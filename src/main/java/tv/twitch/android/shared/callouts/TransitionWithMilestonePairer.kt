/*
 * A function object that pairs a private-callouts presenter state transition with a watch-streak
 * milestone state, transition first, so both travel together as one value.
 */
package tv.twitch.android.shared.callouts

import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState

internal object TransitionWithMilestonePairer : (
    StateUpdater.StateTransition<PrivateCalloutsPresenter.State, PrivateCalloutsPresenter.UpdateEvent>,
    WatchStreakMilestoneState,
) ->
    Pair<
        StateUpdater.StateTransition<PrivateCalloutsPresenter.State, PrivateCalloutsPresenter.UpdateEvent>,
        WatchStreakMilestoneState,
    > by { transition, state ->
    transition to state
}
