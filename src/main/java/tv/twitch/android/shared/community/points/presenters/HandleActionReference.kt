package tv.twitch.android.shared.community.points.presenters

/**
 * Function reference to `presenter::handleAction`, used by the state machine.
 */
internal class HandleActionReference(private val receiver: CommunityPointsRewardsPresenter) : (CommunityPointsRewardsPresenter.Action) -> Unit {
    /**
     * Forwards each action unchanged to handleAction and returns its Unit result.
     */
    override fun invoke(action: CommunityPointsRewardsPresenter.Action) =
        receiver.handleAction(action)
}
