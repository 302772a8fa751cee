/*
 * Drives the multi-option prediction details screen. While the presenter is active with a view
 * attached, prediction update events go into a state updater, which turns them into a
 * PredictionState through the shared predictions presenter. Each Details state rebinds the adapter
 * and is rendered together with any pending initial page. Calling show stores that page and
 * inflates the view; attach wires the countdown, adapter and click events, and hide detaches the
 * view.
 */
package tv.twitch.android.shared.community.points.presenters

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.community.points.adapter.MultiOptionPredictionDetailsAdapterBinder
import tv.twitch.android.shared.community.points.viewdelegate.MultiOptionPredictionDetailsViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.shared.community.points.viewdelegatefactory.PredictionMultiOptionDetailsViewDelegateFactory

class MultiOptionPredictionDetailsPresenter @Inject constructor(
    private val multiOptionDetailsViewDelegateFactory: PredictionMultiOptionDetailsViewDelegateFactory,
    private val sharedPredictionsPresenter: SharedPredictionsPresenter,
    private val adapterBinder: MultiOptionPredictionDetailsAdapterBinder
) : RxPresenter<PredictionState, MultiOptionPredictionDetailsViewDelegate>() {

    /**
     * Page to open on the next rendered Details state; reset after that render so later updates do
     * not jump back to it.
     */
    private var initialPage: Int? = null

    /**
     * Starts in Loading; the single event type is folded into the current state by the shared
     * presenter.
     */
    private val stateUpdater = object : StateUpdater<PredictionState, PredictionUpdateEvent>(PredictionState.Loading) {
        override fun processStateUpdate(
            currentState: PredictionState,
            updateEvent: PredictionUpdateEvent
        ): PredictionState = when (updateEvent) {
            is PredictionUpdateEvent.EventDetailsUpdated -> sharedPredictionsPresenter.transformDetailsUpdateToState(
                currentState,
                updateEvent
            )
        }
    }

    init {
        registerSubPresentersForLifecycleEvents(sharedPredictionsPresenter)

        registerWithContainer(multiOptionDetailsViewDelegateFactory)
        registerStateUpdater(stateUpdater)

        directSubscribe(
            viewAndStateObserver(),
            onNext = { (viewDelegate, state) ->
                if (state is PredictionState.Details) {
                    // Loading and any other non-Details state render nothing; the adapter gets
                    // both the details and the derived user prediction state before the view
                    // renders.
                    adapterBinder.bind(state, sharedPredictionsPresenter.createUserPredictionState(state))
                    val indexedState = sharedPredictionsPresenter.handleStateUpdate(state)
                    viewDelegate.render(MultiOptionPredictionDetailsViewDelegate.IndexedState(initialPage, indexedState))
                    // Cleared here so a requested page applies to one render only.
                    initialPage = null
                }
            }
        )

        listenToActiveRewardObserver()
    }

    /**
     * Clears the binder on every attach; the event subscriptions made below end when the view
     * detaches.
     */
    override fun attach(viewDelegate: MultiOptionPredictionDetailsViewDelegate) = adapterBinder.run {
        clear()

        sharedPredictionsPresenter.attachCountdownViewDelegate(viewDelegate.getCountdownTextViewDelegate())

        viewDelegate.setAdapter(adapter)

        // Taps within 500 ms of an accepted one are dropped, so a quick double tap places a single
        // prediction.
        directSubscribe(
            eventObserver()
                .ofType(PredictionViewDelegateEvent.PredictOnOutcome::class.java)
                .throttleFirst(500L, TimeUnit.MILLISECONDS),
            onNext = {
                sharedPredictionsPresenter.makePrediction(stateObserver(), it)
            },
            disposeOn = DisposeOn.VIEW_DETACHED
        )

        directSubscribe(
            eventObserver()
                .ofType(PredictionViewDelegateEvent.LearnMoreClicked::class.java),
            onNext = {
                sharedPredictionsPresenter.showLearnMoreWebView()
            },
            disposeOn = DisposeOn.VIEW_DETACHED
        )
        super.attach(viewDelegate)
    }

    private fun listenToActiveRewardObserver() {
        // Events arrive only through the active-and-attached stream, and each one passes through
        // the state updater.
        asyncSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                sharedPredictionsPresenter.subscribeToPredictionUpdateEvents(true)
            ),
            onNext = {
                stateUpdater.pushStateUpdate(it)
            }
        )
    }

    fun show(initialPage: Int?) {
        // Stored before inflating so the render after inflation can read it.
        this.initialPage = initialPage
        multiOptionDetailsViewDelegateFactory.inflate()
    }

    fun hide() {
        multiOptionDetailsViewDelegateFactory.detach()
    }
}
