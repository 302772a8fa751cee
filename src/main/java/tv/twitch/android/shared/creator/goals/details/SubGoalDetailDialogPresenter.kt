/*
 * Drives a bottom-sheet dialog that explains a subscription goal and embeds a subscribe button.
 * `show` inflates the view through the factory, binds the subscribe presenter to a subscription id
 * and pushes a show event. The state updater turns that event into a Displayed state, or Hidden
 * when the contribution type has no title, and the view re-renders on each state change. `dismiss`
 * pushes Hidden and detaches the factory. It runs on a subscribe button click, when the view
 * detaches, and when the player enters mini or picture-in-picture mode.
 */
package tv.twitch.android.shared.creator.goals.details

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.creatorgoals.CreatorGoalContributionType
import tv.twitch.android.models.creatorgoals.CreatorGoalNoticeModel
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.shared.creator.goals.R as GoalsR
import tv.twitch.android.shared.creator.goals.model.CreatorGoalDetailUiModel
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionButtonClickEvent
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class SubGoalDetailDialogPresenter @Inject constructor(
    bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val viewDelegateFactory: SubGoalDetailDialogViewDelegateFactory,
    private val subscribeButtonPresenter: ISubscribeButtonPresenter,
    private val playerModeProvider: PlayerModeProvider,
) : RxPresenter<SubGoalDetailDialogPresenter.State, SubGoalDetailDialogViewDelegate>() {

    /**
     * One type serves as both the presenter state and the view state, so `render` receives exactly
     * what the reducer produced; Hidden is the starting value.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Displayed(val creatorGoalDetailUiModel: CreatorGoalDetailUiModel) : State()
        object Hidden : State()
    }

    sealed class StateEvent : StateUpdateEvent {
        data class OnShowInfoDialogRequested(val creatorGoalNoticeModel: CreatorGoalNoticeModel) : StateEvent()
        object InfoDialogDismissed : StateEvent()
    }

    /**
     * Tags each subscribe button click with the sub-goal detail screen; `attach` also subscribes
     * to it to close the dialog.
     */
    val eventObserver: Flowable<Pair<SubscriptionButtonClickEvent, SubscriptionScreen.SUB_GOAL_DETAIL>> = subscribeButtonPresenter
        .subscriptionButtonClickEventObserver()
        .map { Pair(it, SubscriptionScreen.SUB_GOAL_DETAIL) }

    /**
     * The reducer never reads `currentState`, so each event alone decides the next state, and
     * repeated show events simply replace the shown goal.
     */
    private val stateUpdater = object : StateUpdater<State, StateEvent>(State.Hidden) {

        override fun processStateUpdate(currentState: State, updateEvent: StateEvent): State = when (updateEvent) {
            is StateEvent.OnShowInfoDialogRequested -> {
                // Chooses a title by contribution type, for example SUBS gives the total-subs
                // title and NEW_SUBS the new-subs title.
                val titleId = when (updateEvent.creatorGoalNoticeModel.contributionType) {
                    CreatorGoalContributionType.NEW_SUB_POINTS -> R.string.new_sub_points_goal_dialog_title
                    CreatorGoalContributionType.SUB_POINTS -> R.string.total_sub_points_goal_dialog_title
                    CreatorGoalContributionType.NEW_SUBS -> R.string.new_subs_goal_dialog_title
                    CreatorGoalContributionType.SUBS -> R.string.total_subs_goal_dialog_title
                    // Other contribution types have no dialog title, so the dialog stays hidden
                    else -> null
                }
                if (titleId != null) {
                    val uiModel = updateEvent.creatorGoalNoticeModel
                    // The title is formatted with the current and target counts, so a goal at 3 of
                    // 10 passes 3 and 10 as arguments.
                    State.Displayed(
                        CreatorGoalDetailUiModel(
                            GoalsR.drawable.ic_creator_goal_info_dialog,
                            StringResource.fromStringId(
                                titleId,
                                uiModel.currentContributions,
                                uiModel.targetContributions,
                            ),
                            uiModel.description
                        )
                    )
                } else State.Hidden
            }
            is StateEvent.InfoDialogDismissed -> State.Hidden
        }
    }

    init {
        // Lets the embedded subscribe presenter follow this presenter's lifecycle.
        registerInternalObjectForLifecycleEvents(subscribeButtonPresenter)
        registerStateUpdater(stateUpdater)
        registerViewFactory(viewDelegateFactory)
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetViewDelegate)

        // Rendering and player-mode watching are set up once in `init`, before any view attaches.
        renderViewOnStateChange()
        observePlayerMode()
    }

    override fun attach(viewDelegate: SubGoalDetailDialogViewDelegate) {
        super.attach(viewDelegate)

        // Gives the subscribe presenter the dialog's button slot before asking it to inflate its
        // default button.
        subscribeButtonPresenter.setViewDelegateContainer(viewDelegate.getSubscribeButtonViewDelegateContainer())
        subscribeButtonPresenter.inflateForDefault()

        // A new subscription is made on every attach; any click on the subscribe button closes the
        // dialog.
        eventObserver.directSubscribe { dismiss() }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Resetting to Hidden here means a later attach starts from a hidden dialog rather than
        // the last goal.
        dismiss()
    }

    /**
     * Inflates the view and binds the button before the show event, so a view is present when the
     * state changes. If the contribution type has no title, the state stays Hidden even though the
     * view was inflated.
     */
    fun show(creatorGoalNoticeModel: CreatorGoalNoticeModel, subscriptionId: Int) {
        viewDelegateFactory.inflate()

        subscribeButtonPresenter.bind(subscriptionId)

        stateUpdater.pushStateUpdate(StateEvent.OnShowInfoDialogRequested(creatorGoalNoticeModel))
    }

    /**
     * Moves the state to Hidden first, so the view renders GONE before the factory detaches it.
     */
    private fun dismiss() {
        stateUpdater.pushStateUpdate(StateEvent.InfoDialogDismissed)
        viewDelegateFactory.detach()
    }

    private fun observePlayerMode() {
        // Watches player mode only while active and attached. `distinctUntilChanged` keeps
        // repeated emissions of the same mode from dismissing again.
        onActiveAndAttachedObservable().switchMapFlowable(
            playerModeProvider.playerModeObserver().distinctUntilChanged()
        ).directSubscribe {
            if (it.isMiniOrPipPlayerMode()) {
                dismiss()
            }
        }
    }
}
