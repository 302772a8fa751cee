/*
 * Renders the goal-ended view from the shared active-reward state. Each GoalView state that
 * arrives becomes a State with the goal, the channel settings and a goalReached flag, and that
 * state is rendered on the view. show and hide only inflate or detach the view through the
 * factory. Tapping the action button sends RewardCancelled back into the same observer that feeds
 * this presenter, which is how the goal view is closed.
 */
package tv.twitch.android.shared.community.points.presenters

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.viewdelegate.GoalEndedViewDelegate
import tv.twitch.android.shared.community.points.viewdelegatefactory.GoalEndedViewDelegateFactory

class GoalEndedPresenter @Inject constructor(
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val goalEndedViewDelegateFactory: GoalEndedViewDelegateFactory
) : RxPresenter<GoalEndedPresenter.State, GoalEndedViewDelegate>() {

    data class State(val goal: Goal, val channelSettings: ChannelSettings, val goalReached: Boolean): PresenterState, ViewDelegateState

    init {
        registerWithContainer(goalEndedViewDelegateFactory)
        renderViewOnStateChange()

        // Every other reward state is filtered out here, so it never reaches pushState or changes
        // this presenter's state.
        val subRewardsViewStateFlowable: Flowable<ActiveRewardState.GoalView> =
            activeRewardStateObserver.stateObserver()
            .ofType(ActiveRewardState.GoalView::class.java)

        // Goal states are switched onto the active-and-attached stream. goalReached uses >=, so
        // 500 contributed against 500 needed gives true and 499 gives false.
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(subRewardsViewStateFlowable)
        ) { view ->
            pushState(State(view.goal, view.settings, view.goal.pointsContributed >= view.goal.amountNeeded))
        }
    }

    fun show() {
        goalEndedViewDelegateFactory.inflate()
    }

    fun hide() {
        goalEndedViewDelegateFactory.detach()
    }

    /**
     * The click subscription is disposed on VIEW_DETACHED, so attaching again does not stack a
     * second handler that would push RewardCancelled twice.
     */
    override fun attach(viewDelegate: GoalEndedViewDelegate) {
        super.attach(viewDelegate)

        // Bind button events from view
        directSubscribe(viewDelegate.eventObserver()
            .ofType(GoalEndedViewDelegate.ActionButtonClicked::class.java),
            DisposeOn.VIEW_DETACHED) { activeRewardStateObserver.pushState(
                ActiveRewardState.RewardCancelled
            )
        }
    }

}
