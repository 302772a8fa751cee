/*
 * Drives an overlay that offers a link out to external video and, once a stream is known, runs a
 * ten-second countdown that ends by exiting the watch party. setWatchPartyInfo pushes the state.
 * attach combines each click from the view with the latest state, then reports the click to
 * outside observers and opens the link. onActive starts the countdown pipeline, which restarts the
 * countdown whenever the stream id changes and exits when it finishes. show and hide only inflate
 * or detach the view through the factory.
 */
package tv.twitch.android.feature.theatre.watchparty.continuewatching

import io.reactivex.Flowable
import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.theatre.watchparty.WatchPartyRouter
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.util.CalendarProvider

class ContinueWatchingOverlayPresenter @Inject constructor(
    val viewDelegateFactory: ContinueWatchingViewDelegateFactory,
    private val continueWatchingRouter: ContinueWatchingRouter,
    private val watchPartyRouter: WatchPartyRouter,
    private val countdownTextPresenter: CountdownTextPresenter,
    private val calendarProvider: CalendarProvider
) : RxPresenter<ContinueWatchingOverlayPresenter.State, ContinueWatchingViewDelegate>() {

    private val viewEventDispatcher = EventDispatcher<ViewEvent>()

    init {
        registerViewFactory(viewDelegateFactory)
        renderViewOnStateChange()
        // The countdown presenter follows this presenter's lifecycle, while attach hands the same
        // instance to each new view.
        registerSubPresenterForLifecycleEvents(countdownTextPresenter)
    }

    fun setWatchPartyInfo(watchParty: WatchParty, stream: StreamModel) {
        // A watch party without its own link falls back to a fixed link, so state always holds a
        // non-null link.
        pushState(
            State(
                primeVideoLink = watchParty.primeVideoLink
                    ?: "https://www.amazon.com/gp/video/storefront/",
                streamModel = stream
            )
        )
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    fun viewEventObserver(): Flowable<ViewEvent> = viewEventDispatcher.eventObserver()

    override fun attach(viewDelegate: ContinueWatchingViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.attachCountdownTextPresenter(countdownTextPresenter)

        // withLatestFrom drops clicks that arrive before any state exists, so clicks only take
        // effect after setWatchPartyInfo has run.
        directSubscribe(
            viewDelegate.eventObserver().withLatestFrom(stateObserver()) { viewEvent, state ->
                Pair(viewEvent, state)
            }, DisposeOn.VIEW_DETACHED
        ) { (viewEvent, state) ->
            when (viewEvent) {
                is ContinueWatchingViewDelegate.Event.ContinueWatchingClicked -> {
                    onContinueWatchingClicked(state)
                }
            }
        }
    }

    private fun onContinueWatchingClicked(state: State) {
        // Outside observers hear about the click before navigation starts.
        viewEventDispatcher.pushEvent(ViewEvent.ContinueWatchingClicked)
        continueWatchingRouter.navigateToPrimeVideo(state.primeVideoLink)
    }

    override fun onActive() {
        super.onActive()

        // The pipeline is disposed on INACTIVE and rebuilt here on every activation, so the first
        // stream seen after reactivating resets the countdown again.
        initiateCountdownToExit()
    }

    private fun initiateCountdownToExit() {
        directSubscribe(
            viewAndStateObserver()
                .switchMap { (_, state) -> state.streamModel?.let { Flowable.just(it) } ?: Flowable.never() }
                .distinctUntilChanged { streamModel -> streamModel.id }
                .doOnNext { resetCountdown() }
                .switchMap { streamModel ->
                    countdownTextPresenter.stateObserver()
                        .distinctUntilChanged()
                        .map { Pair(streamModel, it) }
                }, DisposeOn.INACTIVE
        ) { (streamModel, countdownState) ->
            when (countdownState) {
                is CountdownTextPresenter.State.Init -> { /* no-op */ }
                is CountdownTextPresenter.State.CountdownInProgress -> { /* no-op */ }
                // Only a finished countdown acts, and the exit uses the stream that this countdown
                // was started for.
                CountdownTextPresenter.State.CountdownFinish ->
                    watchPartyRouter.exitWatchParty(streamModel)
                else -> { /* no-op */ }
            }
        }
    }

    private fun resetCountdown() {
        countdownTextPresenter.reset()

        // The target is ten seconds after the provider's current time, for example 12:00:00 gives
        // 12:00:10, set after reset and before show.
        val targetCalendarTime = calendarProvider.calendarInstance
        targetCalendarTime.add(Calendar.SECOND, 10)
        countdownTextPresenter.updateCountdown(targetCalendarTime)
        countdownTextPresenter.show()
    }

    /**
     * A null stream keeps the countdown from starting while the link can still be used.
     */
    data class State(
        val primeVideoLink: String,
        val streamModel: StreamModel?
    ) : PresenterState, ViewDelegateState

    sealed class ViewEvent {
        object ContinueWatchingClicked : ViewEvent()
    }

    companion object
}
