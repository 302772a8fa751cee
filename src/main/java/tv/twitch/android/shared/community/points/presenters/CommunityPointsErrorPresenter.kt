/*
 * Shows community points reward errors in the reward flow view and turns the user's reply into an
 * active reward state. showRewardError and showRewardsDisabledError convert an incoming error into
 * a CommunityPointsErrorState, push it, and then inflate the view through the factory. The
 * subscription made in init maps each delegate and state pair onto a view State and renders it.
 * While a view is attached, its button events are turned into ActiveRewardState values on the
 * shared ActiveRewardStateObserver. hide detaches the view from the factory.
 */
package tv.twitch.android.shared.community.points.presenters

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.core.SelectionError
import tv.twitch.android.shared.community.points.ui.CommunityPointsViewFactory
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate.Event
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate.State

class CommunityPointsErrorPresenter @Inject constructor(
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsViewFactory: CommunityPointsViewFactory,
) : RxPresenter<CommunityPointsErrorPresenter.CommunityPointsErrorState, CommunityPointsRewardFlowViewDelegate>() {

    /**
     * Each subclass mirrors one view State and carries only the data that State needs. Both when
     * expressions must stay exhaustive, so a new subclass needs a branch in
     * onPresenterStateChanged, and in showRewardError if it comes from a SelectionError.
     */
    sealed class CommunityPointsErrorState : PresenterState {
        data class InsufficientFundsError(
            val reward: CommunityPointsReward,
            val settings: ChannelSettings
        ) : CommunityPointsErrorState()

        data class AprilFools(
            val reward: CommunityPointsReward,
            val settings: ChannelSettings
        ) : CommunityPointsErrorState()

        data class AlreadySubscribedError(val channelName: String) :
            CommunityPointsErrorState()

        data class AlreadySubscribedEmoteError(val channelName: String) :
            CommunityPointsErrorState()

        data class SubOnlyModeOffError(val reward: CommunityPointsReward) :
            CommunityPointsErrorState()

        data class NoEmotesAvailable(
            val rewardType: CommunityPointsRewardType,
            val channelName: String
        ) : CommunityPointsErrorState()

        data class RedemptionPausedError(val reward: CommunityPointsReward) :
            CommunityPointsErrorState()

        data class AllEmotesUnlocked(val channelName: String) : CommunityPointsErrorState()
        data class OutOfStockError(val reward: CommunityPointsReward) : CommunityPointsErrorState()
        data class AllRewardsDisabled(
            val channelName: String,
            val pointsName: String
        ) : CommunityPointsErrorState()
    }

    init {
        // The lambda places the delegate's view into the container by replacing the container's
        // existing children, so the error view is the only child shown there.
        registerWithContainer(
            communityPointsViewFactory.rewardFlowViewDelegateFactory,
            { rewardFlowViewDelegate, viewContainer ->
                rewardFlowViewDelegate.replaceChildrenViewsWithView(viewContainer)
            }
        )
        // The lambda destructures each emission into a delegate and a state and re-renders the
        // whole view for every pushed state.
        directSubscribe(viewAndStateObserver()) { (delegate, state) ->
            onPresenterStateChanged(delegate, state)
        }
    }

    /**
     * This is a one-to-one translation with no filtering. For example, OutOfStockError(reward)
     * renders State.OutOfStock(reward), and AllRewardsDisabled(channelName, pointsName) renders
     * State.AllRewardsDisabled with the same two values.
     */
    private fun onPresenterStateChanged(
        delegate: CommunityPointsRewardFlowViewDelegate,
        state: CommunityPointsErrorState
    ) {
        delegate.render(
            when (state) {
                is CommunityPointsErrorState.SubOnlyModeOffError -> State.SubOnlyModeOff(state.reward)
                is CommunityPointsErrorState.AlreadySubscribedError -> State.AlreadySubscribed(
                    state.channelName
                )
                is CommunityPointsErrorState.AlreadySubscribedEmoteError -> State.AlreadySubscribedEmote(
                    state.channelName
                )
                is CommunityPointsErrorState.InsufficientFundsError -> State.InsufficientPoints(
                    state.reward,
                    state.settings
                )
                is CommunityPointsErrorState.NoEmotesAvailable -> State.NoEmotesAvailable(
                    state.rewardType,
                    state.channelName
                )
                is CommunityPointsErrorState.AllEmotesUnlocked -> State.AllEmotesUnlocked(state.channelName)
                is CommunityPointsErrorState.AllRewardsDisabled -> State.AllRewardsDisabled(
                    state.channelName,
                    state.pointsName
                )
                is CommunityPointsErrorState.OutOfStockError -> State.OutOfStock(state.reward)
                is CommunityPointsErrorState.RedemptionPausedError -> State.RedemptionPaused(state.reward)
                is CommunityPointsErrorState.AprilFools -> State.AprilFools(
                    state.reward,
                    state.settings
                )
            }
        )
    }

    override fun attach(viewDelegate: CommunityPointsRewardFlowViewDelegate) {
        // The event subscription is disposed on VIEW_DETACHED, so each attach adds exactly one
        // live subscription for the new delegate.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is Event.ConfirmButtonPressed -> {
                    // The event carries the state that was on screen. Confirming on the
                    // rewards-disabled screen is reported as a dismissal, and confirming on every
                    // other error is reported as a cancel.
                    if (event.state is State.AllRewardsDisabled) {
                        activeRewardStateObserver.pushState(ActiveRewardState.RewardDismissed)
                    } else {
                        activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
                    }
                }
                is Event.OpenEmotePicker -> activeRewardStateObserver.pushState(
                    ActiveRewardState.ShowEmotePicker
                )
                else -> activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
            }
        }

        // The event subscription above is created before the base attach runs.
        super.attach(viewDelegate)
    }

    /**
     * Maps nine SelectionError cases to their matching states. AllRewardsDisabled is never
     * produced here; it comes only from showRewardsDisabledError. For example,
     * SelectionError.RedemptionPaused(reward) becomes RedemptionPausedError(reward).
     */
    fun showRewardError(error: SelectionError) {
        pushState(
            when (error) {
                is SelectionError.InsufficientFunds -> CommunityPointsErrorState.InsufficientFundsError(
                    error.reward,
                    error.settings
                )
                is SelectionError.AlreadySubscribed -> CommunityPointsErrorState.AlreadySubscribedError(
                    error.channelName
                )
                is SelectionError.AlreadySubscribedEmote -> CommunityPointsErrorState.AlreadySubscribedEmoteError(
                    error.channelName
                )
                is SelectionError.SubOnlyModeDisabled -> CommunityPointsErrorState.SubOnlyModeOffError(
                    error.reward
                )
                is SelectionError.NoEmotesAvailable -> CommunityPointsErrorState.NoEmotesAvailable(
                    error.rewardType,
                    error.channelName
                )
                is SelectionError.AllEmotesUnlocked -> CommunityPointsErrorState.AllEmotesUnlocked(
                    error.channelName
                )
                is SelectionError.OutOfStock -> CommunityPointsErrorState.OutOfStockError(
                    error.reward
                )
                is SelectionError.RedemptionPaused -> CommunityPointsErrorState.RedemptionPausedError(
                    error.reward
                )
                is SelectionError.AprilFools -> CommunityPointsErrorState.AprilFools(
                    error.reward,
                    error.settings
                )
            }
        )

        // The state is pushed before the view is inflated.
        show()
    }

    /**
     * Only the points name is taken from the channel settings. For example, settings whose
     * pointsName is "Gems" on channel "abc" produce AllRewardsDisabled("abc", "Gems").
     */
    fun showRewardsDisabledError(channelSettings: ChannelSettings, channelName: String) {
        pushState(
            CommunityPointsErrorState.AllRewardsDisabled(
                channelName,
                channelSettings.pointsName
            )
        )
        show()
    }

    /**
     * Only the factory is detached. The last pushed state is left in place, so the next show call
     * reflects whatever state is pushed before it.
     */
    fun hide() {
        communityPointsViewFactory.rewardFlowViewDelegateFactory.detach()
    }

    /**
     * Private because both public show paths push a state first. The view is never inflated here
     * without a state having been pushed.
     */
    private fun show() {
        communityPointsViewFactory.rewardFlowViewDelegateFactory.inflate()
    }
}
