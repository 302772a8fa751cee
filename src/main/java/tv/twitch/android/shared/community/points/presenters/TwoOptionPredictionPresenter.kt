/*
 * Shows a prediction with two outcomes and hands most of the prediction logic to the shared
 * predictions presenter: turning updates into state, the countdown, placing predictions and the
 * learn-more page. Update events from the shared presenter's stream pass through the state
 * updater, which starts at Loading. Each state is paired with the current view and passed through
 * the shared presenter before it is rendered. show and hide inflate or detach the view through the
 * factory. attach subscribes to view events and disposes those subscriptions when the view
 * detaches.
 */
package tv.twitch.android.shared.community.points.presenters

import dagger.Lazy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.community.points.debug.PredictionsDebugPresenter
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.shared.community.points.viewdelegate.TwoOptionPredictionViewDelegate
import tv.twitch.android.shared.community.points.viewdelegatefactory.TwoOptionPredictionViewDelegateFactory

/**
 * Presenter to show a Prediction with two outcome options
 */
class TwoOptionPredictionPresenter @Inject constructor(
    private val twoOptionPredictionViewDelegateFactory: TwoOptionPredictionViewDelegateFactory,
    @Named("showDebugMenu") private val shouldShowPredictionsMenu: Boolean,
    private val predictionsDebugPresenter: Lazy<PredictionsDebugPresenter>,
    private val sharedPredictionsPresenter: SharedPredictionsPresenter
) : RxPresenter<PredictionState, TwoOptionPredictionViewDelegate>() {
    /**
     * Every update event is EventDetailsUpdated, so each new state is whatever the shared
     * presenter computes from the current state and that event.
     */
    private val stateUpdater = object :
        StateUpdater<PredictionState, PredictionUpdateEvent>(PredictionState.Loading) {
        override fun processStateUpdate(
            currentState: PredictionState,
            updateEvent: PredictionUpdateEvent
        ): PredictionState {
            return when (updateEvent) {
                is PredictionUpdateEvent.EventDetailsUpdated -> {
                    sharedPredictionsPresenter.transformDetailsUpdateToState(
                        currentState,
                        updateEvent
                    )
                }
            }
        }
    }

    init {
        // The shared presenter is registered so it receives this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(sharedPredictionsPresenter)
        registerWithContainer(twoOptionPredictionViewDelegateFactory)
        registerStateUpdater(stateUpdater)
        // Subscribed once in init, so every later state or view change triggers a render, not only
        // those after a given attach.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(sharedPredictionsPresenter.handleStateUpdate(state))
        }

        listenToActiveRewardObserver()

        // The debug presenter is Lazy, so it is only created when the flag is set.
        if (shouldShowPredictionsMenu) {
            predictionsDebugPresenter.get().maybeAttachViewFactory()
        }
    }

    fun show() {
        twoOptionPredictionViewDelegateFactory.inflate()
    }

    fun hide() {
        twoOptionPredictionViewDelegateFactory.detach()
    }

    override fun attach(viewDelegate: TwoOptionPredictionViewDelegate) {
        super.attach(viewDelegate)

        // Called on each attach, so the shared presenter drives the countdown of whichever view is
        // currently attached.
        sharedPredictionsPresenter.attachCountdownViewDelegate(viewDelegate.countdownTextViewDelegate.value)

        // throttleFirst passes the first tap and drops any tap in the next 500 ms. For taps at 0,
        // 200 and 600 ms, the taps at 0 and 600 are forwarded.
        directSubscribe(
            viewDelegate.eventObserver().ofType(PredictionViewDelegateEvent.PredictOnOutcome::class.java)
                .throttleFirst(500L, TimeUnit.MILLISECONDS), DisposeOn.VIEW_DETACHED
        ) { predictionEvent ->
            sharedPredictionsPresenter.makePrediction(stateObserver(), predictionEvent)
        }

        directSubscribe(
            viewDelegate.eventObserver().ofType(PredictionViewDelegateEvent.LearnMoreClicked::class.java),
            DisposeOn.VIEW_DETACHED
        ) {
            sharedPredictionsPresenter.showLearnMoreWebView()
        }
    }

    private fun listenToActiveRewardObserver() {
        // switchMapFlowable replaces the previous update subscription each time the
        // active-and-attached observable emits, so only one update stream feeds the state updater
        // at a time.
        asyncSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                sharedPredictionsPresenter.subscribeToPredictionUpdateEvents(false)
            )
        ) { stateUpdater.pushStateUpdate(it) }
    }
}
