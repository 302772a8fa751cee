/*
 * Drives the multi-option prediction panel. A state machine starts in Loading and turns prediction
 * update events from the shared predictions presenter into Details states. Each view and state
 * pair is rendered by binding the outcome list adapter, showing or hiding the countdown, and
 * building a details UI model. Update events are collected only while the presenter is active and
 * attached. On attach, a learn-more click opens a web view, and picking an outcome hides this
 * panel and pushes an outcome-details reward state that carries the chosen index.
 */
package tv.twitch.android.shared.community.points.presenters

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.community.points.adapter.MultiOptionPredictionsAdapterBinder
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.debug.MultiOptionPredictionsDebugPresenter
import tv.twitch.android.shared.community.points.ui.PredictionDetailsUIModelFactory
import tv.twitch.android.shared.community.points.viewdelegate.MultiOptionPredictionViewDelegate
import tv.twitch.android.shared.community.points.viewdelegatefactory.MultiOptionPredictionViewDelegateFactory

class MultiOptionPredictionPresenter @Inject constructor(
    private val multiOptionPredictionViewDelegateFactory: MultiOptionPredictionViewDelegateFactory,
    private val sharedPredictionsPresenter: SharedPredictionsPresenter,
    @Named("showMultiOptionsDebugMenu") private val shouldShowMultiOptionsPredictionsDebugMenu: Boolean,
    private val multiOptionsDebugPresenter: Lazy<MultiOptionPredictionsDebugPresenter>,
    private val predictionDetailsUIModelFactory: PredictionDetailsUIModelFactory,
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val adapterBinder: MultiOptionPredictionsAdapterBinder
) : RxPresenter<PredictionState, MultiOptionPredictionViewDelegate>() {
    fun show() {
        multiOptionPredictionViewDelegateFactory.inflate()
    }

    /**
     * Also called when an outcome is selected, before the outcome-details state is pushed, so this
     * panel is detached when that view takes over.
     */
    fun hide() {
        multiOptionPredictionViewDelegateFactory.detach()
    }

    private val stateMachine: StateMachine<PredictionState, PredictionUpdateEvent, PresenterAction> = StateMachine(
        initialState = PredictionState.Loading,
        processor = ::processStateUpdate
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(multiOptionPredictionViewDelegateFactory)
        registerSubPresentersForLifecycleEvents(sharedPredictionsPresenter)
        directSubscribe(
            flowable = viewAndStateObserver(),
            onNext = { (viewDelegate, predictionState) ->
                viewDelegate.render(
                    onViewStateChanged(predictionState)
                )
            }
        )
        listenToActiveRewardObserver()
        // The debug presenter sits behind Lazy and is resolved only when the named flag is true,
        // so it is not created otherwise.
        if (shouldShowMultiOptionsPredictionsDebugMenu) multiOptionsDebugPresenter.get().maybeAttachViewFactory()
    }

    override fun attach(viewDelegate: MultiOptionPredictionViewDelegate) {
        super.attach(viewDelegate)
        // Drops any rows bound earlier before the adapter is set on this view, so the next Details
        // render fills the list again.
        adapterBinder.clear()
        sharedPredictionsPresenter.attachCountdownViewDelegate(
            viewDelegate.countdownTextViewDelegate.value
        )
        // Tied to VIEW_DETACHED so that each attach gets a fresh handler instead of stacking
        // another one on top of an older view's. All events other than LearnMoreClicked are
        // ignored.
        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED,
            { event ->
                if (event is MultiOptionPredictionViewDelegate.Event.LearnMoreClicked) {
                    sharedPredictionsPresenter.showLearnMoreWebView()
                }
            }
        )
        viewDelegate.listViewDelegate.setAdapter(adapterBinder.adapter)

        // Only prediction reward states whose event is multi-option pass through. Each
        // SelectPrediction index is paired with the reward state that was current when the click
        // came, because switchMap drops the older pairing.
        activeRewardStateObserver.stateObserver()
            .ofType(ActiveRewardState.PredictionEventView::class.java)
            .filter { it.predictionEvent.isMultiOptionPredictions }
            // switchMap guarantees that any pending events do not arrive
            // when the details of the prediction change.
            .switchMap { predictionState ->
                adapterBinder.eventObserver()
                    .ofType(MultiOptionPredictionViewDelegate.Event.SelectPrediction::class.java)
                    .map { predictionState to it.index }
            }.let {
                // For example, choosing the second row yields index 1. That index is sent with the
                // same settings and prediction event in the outcome-details state.
                directSubscribe(it) { (state, index) ->
                    hide()
                    activeRewardStateObserver.pushState(
                        ActiveRewardState.PredictionEventView.PredictionMultiOptionOutcomeDetails(
                            state.settings,
                            state.predictionEvent,
                            index
                        )
                    )
                }
            }
    }

    /**
     * Loading and Details handle EventDetailsUpdated the same way. The shared presenter computes
     * the next state from the current one, and no action is emitted.
     */
    private fun processStateUpdate(
        currentState: PredictionState,
        event: PredictionUpdateEvent,
    ): StateAndAction<PredictionState, PresenterAction> =
        when (currentState) {
            is PredictionState.Loading,
            is PredictionState.Details,
            -> when (event) {
                is PredictionUpdateEvent.EventDetailsUpdated -> {
                    sharedPredictionsPresenter.transformDetailsUpdateToState(
                        currentState,
                        event
                    ).noAction()
                }
            }
        }

    /**
     * switchMapFlowable restarts the shared update stream each time the active-and-attached signal
     * emits. Each update is fed to the state machine, which then triggers a render through the
     * view and state subscription.
     */
    private fun listenToActiveRewardObserver() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(sharedPredictionsPresenter.subscribeToPredictionUpdateEvents(true))
            .let { flowable -> asyncSubscribe(flowable) { stateMachine.pushEvent(it) } }
    }

    /**
     * Besides returning the view state, this has side effects. It hides the countdown in Loading,
     * and in Details it rebinds the adapter and toggles the countdown.
     */
    private fun onViewStateChanged(state: PredictionState) = when (state) {
        PredictionState.Loading -> {
            sharedPredictionsPresenter.hideCountdownPresenter()
            MultiOptionPredictionViewDelegate.State.Loading
        }

        is PredictionState.Details -> {
            adapterBinder.bind(
                predictionEvent = state.predictionEvent,
                predictionStatus = state.predictionStatus,
                expandedEventIndex = state.getChosenIndex(),
            )
            // The countdown text is shown only while the prediction is ACTIVE. Every other status
            // hides it.
            when (state.predictionStatus) {
                PredictionState.PredictionStatusState.ACTIVE ->
                    sharedPredictionsPresenter.showCountdownText(state.predictionEvent)

                else -> sharedPredictionsPresenter.hideCountdownPresenter()
            }
            MultiOptionPredictionViewDelegate.State.DetailsLoaded(
                predictionDetailsUIModelFactory.createPredictionDetailsUIModel(
                    state.predictionEvent,
                    state.predictionStatus,
                )
            )
        }
    }

    /**
     * Returns the position of the outcome matching the current prediction's outcomeId. For
     * example, outcome ids [a, b, c] with outcomeId b give 1. It gives -1 when nothing matches,
     * and that value is passed to the adapter as the expanded index.
     */
    private fun PredictionState.Details.getChosenIndex(): Int {
        return predictionEvent.outcomes.indexOfFirst { outcome ->
            outcome.id == currentPrediction?.outcomeId
        }
    }
}
