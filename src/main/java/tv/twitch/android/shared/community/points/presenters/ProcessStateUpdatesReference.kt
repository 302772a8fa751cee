/*
 * Wraps CommunityPointsRewardsPresenter.processStateUpdates as a plain function object. A state
 * machine can call it with the current State and an UpdateEvent and get a StateAndAction back.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.core.mvp.presenter.StateAndAction

/**
 * Function reference to `presenter::processStateUpdates`, used by the state machine.
 */
internal class ProcessStateUpdatesReference(private val receiver: CommunityPointsRewardsPresenter) : ((CommunityPointsRewardsPresenter.State, CommunityPointsRewardsPresenter.UpdateEvent) -> StateAndAction<CommunityPointsRewardsPresenter.State, CommunityPointsRewardsPresenter.Action>) {
    /**
     * Passes both arguments through unchanged and returns the receiver's result as is.
     */
    override fun invoke(state: CommunityPointsRewardsPresenter.State, event: CommunityPointsRewardsPresenter.UpdateEvent): StateAndAction<CommunityPointsRewardsPresenter.State, CommunityPointsRewardsPresenter.Action>
        = receiver.processStateUpdates(state, event)
}
