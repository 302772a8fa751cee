/*
 * Drives the expanded panel shown while a hype train is approaching. Each call to
 * updateApproaching pushes an event into a state machine, which builds an Active state holding the
 * title and explanation strings plus the latest approaching data, and forwards the same data to
 * the progress presenter. The first update also starts a fetch of the viewer's emotes. The
 * resulting id set is matched against the level-one emote rewards and handed to the adapter binder
 * so each reward shows as unlocked or locked. Every new state is rendered onto the attached view,
 * while show and hide inflate or detach the view through the factory.
 */
package tv.twitch.android.shared.hypetrain.approaching.expanded

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.hypetrain.approaching.HypeTrainApproachingProgressPresenter
import tv.twitch.android.shared.hypetrain.ongoing.expanded.HypeTrainEmoteRewardAdapterBinder
import tv.twitch.android.shared.hypetrain.ongoing.expanded.HypeTrainEmoteViewModel

class HypeTrainApproachingExpandedPresenter @Inject constructor(
    private val viewDelegateFactory: HypeTrainApproachingExpandedViewDelegateFactory,
    private val adapterBinder: HypeTrainEmoteRewardAdapterBinder,
    private val emoteFetcher: EmoteFetcher,
    private val progressPresenter: HypeTrainApproachingProgressPresenter,
    private val pogcheerExperiment: PogcheerExperiment,
) : RxPresenter<HypeTrainApproachingExpandedPresenter.State, HypeTrainApproachingExpandedViewDelegate>() {
    /**
     * The state is None until the first approaching update arrives. Active keeps the approaching
     * object because the later emote-id event reads its level-one rewards from it.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object None : State()

        data class Active(
            val titleRes: StringResource,
            val explanationFirstStringRes: StringResource,
            val explanationSecondStringRes: StringResource,
            val approaching: HypeTrainApproaching,
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent

        data class ApproachingUpdateReceived(val approaching: HypeTrainApproaching) : Event()

        data class UserEmoteIdsUpdated(val userEmoteIds: Set<String>) : Event()
    }

    sealed class Action : PresenterAction {
        object GetViewerEmotes : Action()

        data class UpdateRewardEmotes(val emotes: List<HypeTrainEmoteViewModel>) : Action()
    }

    /**
     * The processor returns the next state paired with an optional action, and the action handler
     * runs the side effects.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.None,
        processor = { state, event ->
            when (event) {
                is Event.ApproachingUpdateReceived -> when (state) {
                    is State.Active -> noAction(createActiveState(event.approaching))
                    // Only the step out of None emits GetViewerEmotes, and no shown event returns
                    // the state to None, so later updates rebuild Active without fetching emotes
                    // again.
                    State.None -> createActiveState(event.approaching) + Action.GetViewerEmotes
                }
                is Event.UserEmoteIdsUpdated -> when (state) {
                    is State.Active -> (state + Action.UpdateRewardEmotes(
                        convertRewardsToEmoteViewModels(
                            state.approaching.levelOneRewards,
                            event.userEmoteIds
                        )
                    ))
                    else -> noAction(state)
                }
            }
        },
        actionHandler = {
            when (it) {
                // Handles GetViewerEmotes by starting the asynchronous fetch, which later feeds
                // UserEmoteIdsUpdated back into this machine.
                Action.GetViewerEmotes -> getViewerEmoteIds()
                is Action.UpdateRewardEmotes -> adapterBinder.setItems(it.emotes)
            }
        }
    )

    /**
     * The title depends only on isGoldenKappaTrain, while both explanation strings depend on that
     * flag and the experiment. For example, a golden kappa train with enableViewer true gets the
     * golden_kappa_train_..._hype_chat variants for both explanations.
     */
    private fun createActiveState(approaching: HypeTrainApproaching): State.Active =
        State.Active(
            titleRes = StringResource.fromStringId(
                when {
                    approaching.isGoldenKappaTrain -> R.string.golden_kappa_train_approaching_expanded_question
                    else -> R.string.hype_train_approaching_expanded_question
                }
            ),
            explanationFirstStringRes = StringResource.fromStringId(
                when {
                    // The experiment is queried each time a state is built, so a change in its
                    // result shows up on the next approaching update.
                    pogcheerExperiment.enableViewer() -> when {
                        approaching.isGoldenKappaTrain -> R.string.golden_kappa_train_approaching_expanded_explanation_first_hype_chat
                        else -> R.string.hype_train_approaching_expanded_explanation_first_hype_chat
                    }
                    else -> when {
                        approaching.isGoldenKappaTrain -> R.string.golden_kappa_train_approaching_expanded_explanation_first
                        else -> R.string.hype_train_approaching_expanded_explanation_first
                    }
                }
            ),
            explanationSecondStringRes = StringResource.fromStringId(
                when {
                    pogcheerExperiment.enableViewer() -> when {
                        approaching.isGoldenKappaTrain -> R.string.golden_kappa_train_approaching_expanded_explanation_second_hype_chat
                        else -> R.string.hype_train_approaching_expanded_explanation_second_hype_chat
                    }
                    else -> when {
                        approaching.isGoldenKappaTrain -> R.string.golden_kappa_train_approaching_expanded_explanation_second
                        else -> R.string.hype_train_approaching_expanded_explanation_second
                    }
                }
            ),
            approaching = approaching
        )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // Events coming from the view delegate are passed into the state machine unchanged.
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }
    }

    fun show() {
        // Visibility is handled by the factory alone, so the state machine keeps its current state
        // across hide and show.
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    fun updateApproaching(approaching: HypeTrainApproaching) {
        // The same approaching object goes to this presenter's state and to the progress
        // presenter, which keeps the two views in step.
        stateMachine.pushEvent(Event.ApproachingUpdateReceived(approaching))
        progressPresenter.updateApproaching(approaching)
    }

    override fun attach(viewDelegate: HypeTrainApproachingExpandedViewDelegate) {
        super.attach(viewDelegate)

        // The adapter comes from the binder, so items set by UpdateRewardEmotes appear in this
        // view's reward list.
        viewDelegate.setEmoteRewardAdapter(adapterBinder.adapter)
        // The progress presenter is attached to the nested progress view delegate rather than to
        // this delegate.
        progressPresenter.attach(viewDelegate.progressViewDelegate)
    }

    // Collects the ids of every emote the viewer owns across all of their emote sets
    private fun getViewerEmoteIds() {
        emoteFetcher.getAllUserEmotes()
            .map { allUserEmoteSets -> allUserEmoteSets.flatMap { it.emotes }.map { it.id }.toSet() }
            .asyncSubscribe { userEmoteIds ->
                userEmoteIds?.let {
                    // A null emission is ignored, so no event is pushed and the rewards keep their
                    // previous items.
                    stateMachine.pushEvent(Event.UserEmoteIdsUpdated(userEmoteIds))
                }
            }
    }

    /**
     * Builds the items by keeping reward order and skipping rewards that are not emotes. For
     * example, rewards [emote x, other, emote y] with ids {y} give [x locked, y unlocked].
     */
    private fun convertRewardsToEmoteViewModels(
        rewards: List<HypeTrainReward>,
        userEmoteIds: Set<String>
    ): List<HypeTrainEmoteViewModel> = rewards.mapNotNull {
        if (it is HypeTrainReward.HypeTrainEmoteReward) {
            HypeTrainEmoteViewModel(
                emoteId = it.id,
                isUnlocked = userEmoteIds.contains(it.id)
            )
        } else {
            null
        }
    }
}
