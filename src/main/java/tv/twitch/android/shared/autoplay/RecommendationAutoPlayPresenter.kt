/*
 * Runs a post-play autoplay overlay. It fetches a recommendation for the current playable, shows
 * it when asked, renders overlay states to the view delegate, and turns view events into tracking
 * calls and outward Event emissions. The latest fetched recommendation is held in a state
 * observer. Show requests and view events are each combined with its latest value through
 * withLatestFrom, so any emitted before a recommendation has arrived are dropped. Call
 * prepareRecommendationForCurrentModel before presentAutoplayRecommendation, and attach a view
 * delegate to receive clicks and timer completion.
 */
package tv.twitch.android.shared.autoplay

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.Playable
import tv.twitch.android.shared.autoplay.fetcher.RecommendationFetcher
import tv.twitch.android.shared.autoplay.models.PostPlayRecommendation

class RecommendationAutoPlayPresenter<T : Playable>(
    autoplayOverlayTracker: AutoplayOverlayTracker<in T>,
    private val recommendationFetcher: RecommendationFetcher<T>
) : RxPresenter<RecommendationAutoPlayPresenter.State<out T>, AutoplayOverlayViewDelegate>() {

    sealed class Event {
        object RecommendationCancelled : Event()
        data class RecommendationChosen(val recommendation: Playable) : Event()
    }

    sealed class State<P : Playable> : PresenterState, ViewDelegateState {
        object TimerReset : State<Nothing>()
        object OverlayHidden : State<Nothing>()
        object OverlayVisible : State<Nothing>()
        data class RecommendationShown<P: Playable>(val recommendation: P) : State<P>()
    }

    /**
     * Narrows the in-projected tracker to an invariant type; the code passes it only T values and
     * sets its contentType.
     */
    @Suppress("UNCHECKED_CAST")
    private val autoplayOverlayTracker: AutoplayOverlayTracker<T> = autoplayOverlayTracker as AutoplayOverlayTracker<T>
    private val presenterEventDispatcher: EventDispatcher<Event> = EventDispatcher()
    val eventObserver: Flowable<Event> = presenterEventDispatcher.eventObserver()
    /**
     * Holds the most recent fetched recommendation, read by the content-type update, show-request
     * and view-event subscriptions.
     */
    private val recommendedModelStateObserver: StateObserver<RecommendationUpdated<T>> = StateObserver()
    /**
     * Show requests carry no data; the model to show comes from the latest recommendation.
     */
    private val recommendationShownDispatcher: EventDispatcher<ShowRecommendationRequested> = EventDispatcher()

    init {
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            onViewAndStateUpdated(viewDelegate, state)
        }
        // Each new recommendation sets the tracker's content type from its source, so later
        // tracking calls use that source.
        directSubscribe(recommendedModelStateObserver.stateObserver()) {
            this.autoplayOverlayTracker.contentType = it.recommendation.source
        }

        // Example: after the fetch for model A pushes its recommendation R,
        // presentAutoplayRecommendation yields R's model and pushes RecommendationShown with it. A
        // request made before any fetch result yields nothing.
        val recommendationShownAndSelectedEventObserver = recommendationShownDispatcher
            .eventObserver()
            .withLatestFrom(recommendedModelStateObserver.stateObserver(), BiFunction { _: ShowRecommendationRequested, latestRecommendationUpdated: RecommendationUpdated<T> ->
                latestRecommendationUpdated.recommendation.model
            })

        directSubscribe(recommendationShownAndSelectedEventObserver) {
            pushState(State.RecommendationShown(it))
        }

        // Starts in TimerReset, so that is the first state rendered.
        resetAutoplay()
    }

    override fun attach(viewDelegate: AutoplayOverlayViewDelegate) {
        super.attach(viewDelegate)
        // Each view event is paired with the model of the latest recommendation; events before the
        // first recommendation are dropped.
        directSubscribe(
            viewDelegate.eventObserver().withLatestFrom(recommendedModelStateObserver.stateObserver(),
            BiFunction {
                event: AutoplayOverlayViewDelegate.Event, recommendationUpdated: RecommendationUpdated<T> ->
                    Pair(event, recommendationUpdated.recommendation.model)
                }
            )
        ) {
            onViewEvent(it.first, it.second)
        }
    }

    override fun onDestroy() {
        // The reset is pushed ahead of the base teardown.
        pushState(State.TimerReset)
        super.onDestroy()
    }

    fun prepareRecommendationForCurrentModel(model: T) {
        // Resetting first keeps an old countdown from running while the new fetch is pending.
        // Until the fetch delivers, the previous recommendation stays latest, so a show request in
        // between uses it.
        resetAutoplay()
        asyncSubscribe(recommendationFetcher.fetchRecommendation(model)) {
            recommendedModelStateObserver.pushState(RecommendationUpdated(it))
        }
    }

    fun presentAutoplayRecommendation() {
        recommendationShownDispatcher.pushEvent(ShowRecommendationRequested)
    }

    fun showOverlay() {
        pushState(State.OverlayVisible)
    }

    fun hideOverlay() {
        pushState(State.OverlayHidden)
    }

    fun resetAutoplay() {
        pushState(State.TimerReset)
    }

    /**
     * Only RecommendationShown logs a show impression; every state is rendered.
     */
    private fun onViewAndStateUpdated(viewDelegate: AutoplayOverlayViewDelegate, state: State<out T>) {
        // Post tracking event depending on state
        when (state) {
            is State.RecommendationShown -> autoplayOverlayTracker.onPlayerRecShow(state.recommendation)
            is State.OverlayHidden, is State.OverlayVisible, is State.TimerReset -> { /* Do nothing */ }
        }

        // Update view
        viewDelegate.render(state)
    }

    /**
     * PlayClicked and TimerFinished both emit RecommendationChosen but log different tracking
     * calls; CancelClicked logs nothing.
     */
    private fun onViewEvent(event: AutoplayOverlayViewDelegate.Event, playable: T) {
        when (event) {
            AutoplayOverlayViewDelegate.Event.PlayClicked -> {
                autoplayOverlayTracker.onPlayerRecSelect(playable)
                presenterEventDispatcher.pushEvent(Event.RecommendationChosen(playable))
            }
            AutoplayOverlayViewDelegate.Event.TimerFinished -> {
                autoplayOverlayTracker.onPlayerRecAutoPlay(playable)
                presenterEventDispatcher.pushEvent(Event.RecommendationChosen(playable))
            }
            AutoplayOverlayViewDelegate.Event.CancelClicked -> {
                presenterEventDispatcher.pushEvent(Event.RecommendationCancelled)
            }
        }
    }

    private object ShowRecommendationRequested

    data class RecommendationUpdated<P : Playable>(
        val recommendation: PostPlayRecommendation<P>
    )
}
