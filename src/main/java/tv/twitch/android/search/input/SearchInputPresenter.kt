/*
 * Presenter for the search box. It turns view events into state updates or outgoing
 * SearchInputEvents, and suggestion picks arrive through its public confirm methods. State changes
 * here go through the state updater's reducer, and its side effects are paired with the current
 * view to hide the keyboard or forward typed text. Keyboard submits skip the reducer and go
 * straight to the shared dispatcher, which callers read through observeInputEvents. A remembered
 * submitted query suppresses the text change that echoes it.
 */
package tv.twitch.android.search.input

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.search.SearchSessionIdProvider
import tv.twitch.android.shared.search.SearchTracker
import tv.twitch.android.util.toMaybe

/**
 * Responsible for user input interaction and visual state
 */
class SearchInputPresenter @Inject constructor(
        private val searchTracker: SearchTracker,
        private val searchSessionIdProvider: SearchSessionIdProvider,
        private val searchInputEventSubject: EventDispatcher<SearchInputEvent>)
    : RxPresenter<SearchInputState, SearchInputViewDelegate>() {

    /**
     * The reducer starts from Ready(null, true). Typed text replaces the input and clears the
     * external flag. A suggested query replaces the input and sets the flag. Suggested content
     * keeps the current input and only sets the flag.
     */
    private val stateUpdater = object : StateUpdater<SearchInputState, SearchInputStateUpdateEvent>(
            initialState = SearchInputState.Ready.default()) {
        override fun processStateUpdate(currentState: SearchInputState, updateEvent: SearchInputStateUpdateEvent): SearchInputState {
            return when (updateEvent) {
                is SearchInputStateUpdateEvent.SearchInputChanged ->
                    SearchInputState.Ready(searchInput = updateEvent.query, searchInputReceivedExternal = false)

                is SearchInputStateUpdateEvent.SuggestionSearchConfirmed ->
                    SearchInputState.Ready(searchInput = updateEvent.query, searchInputReceivedExternal = true)

                is SearchInputStateUpdateEvent.SuggestionContentConfirmed ->
                    SearchInputState.Ready(searchInput = currentState.searchInput, searchInputReceivedExternal = true)
            }
        }
    }

    init {
        renderViewOnStateChange()
        registerStateUpdater(stateUpdater)

        // combineLatest pairs each transition with the latest view delegate, so a transition
        // pushed before any view is emitted is handled once one arrives. Typed text reaches
        // listeners only after the reducer has run.
        directSubscribe(Flowable.combineLatest(
                viewObserver().flatMapMaybe { it.toMaybe() },
                stateUpdater.sideEffectObserver,
                BiFunction { vd: SearchInputViewDelegate,
                             sideEffect: StateUpdater.StateTransition<SearchInputState, SearchInputStateUpdateEvent> ->
                    vd to sideEffect
                })) { (viewDelegate, sideEffect) ->
            val updateEvent = sideEffect.updateEvent
            // Picking a suggestion only hides the keyboard; no outgoing event is pushed from this
            // branch.
            if (updateEvent is SearchInputStateUpdateEvent.SuggestionContentConfirmed
                    || updateEvent is SearchInputStateUpdateEvent.SuggestionSearchConfirmed) {
                InputMethodManagerWrapper.hideKeyboard(viewDelegate.contentView)
            } else if (updateEvent is SearchInputStateUpdateEvent.SearchInputChanged) {
                searchInputEventSubject.pushEvent(SearchInputEvent.SearchInputChanged(updateEvent.query))
            }
        }
    }

    /**
     * Delivery is gated through switchMapFlowable by onActiveAndAttachedObservable, so events
     * follow the presenter's active and attached state.
     */
    fun observeInputEvents(): Flowable<SearchInputEvent> =
            onActiveAndAttachedObservable().switchMapFlowable(searchInputEventSubject.eventObserver())

    override fun attach(viewDelegate: SearchInputViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setupViews()

        // This subscription is disposed when the view detaches, so each attach subscribes afresh
        // to the new delegate's events.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is SearchInputViewEvent.OnFocusChanged -> onFocusChanged(event)
                is SearchInputViewEvent.OnSearchSubmit -> {
                    // Example: submitting "cats" stores it, so the following OnTextChanged
                    // carrying "cats" is not pushed to the reducer.
                    lastConfirmedQuery = event.query
                    searchInputEventSubject.pushEvent(SearchInputEvent.SearchConfirmed(event.query))
                }
                is SearchInputViewEvent.OnTextChanged -> {
                    // Ignore the text change that only repeats the query just submitted.
                    if (lastConfirmedQuery.isNullOrBlank() || event.text != lastConfirmedQuery) {
                        stateUpdater.pushStateUpdate(SearchInputStateUpdateEvent.SearchInputChanged(event.text))
                    }
                    // This is cleared after every text change, matched or not, so only the one
                    // change right after a submit is checked. A later "cats" is pushed again.
                    lastConfirmedQuery = null
                }
            }
        }
    }

    /**
     * Gaining focus logs it with the current search session id and shows the keyboard. Losing
     * focus hides the keyboard.
     */
    private fun onFocusChanged(changed: SearchInputViewEvent.OnFocusChanged) {
        if (changed.hasFocus) {
            searchTracker.trackSearchInputFocus(searchSessionIdProvider.getCurrentSearchSessionId())

            // Posted so the keyboard request runs after the current focus change is handled. It
            // targets the focused descendant if there is one, else the view itself.
            changed.view.post {
                InputMethodManagerWrapper.showKeyboard(changed.view.findFocus() ?: changed.view)
            }
        } else {
            InputMethodManagerWrapper.hideKeyboard(changed.view)
        }
    }

    /**
     * Sets the input to the chosen suggestion text and marks it external. The resulting side
     * effect hides the keyboard.
     */
    fun confirmSuggestedQuery(query: String) {
        stateUpdater.pushStateUpdate(SearchInputStateUpdateEvent.SuggestionSearchConfirmed(query))
    }

    /**
     * Keeps the current input unchanged but marks it external, and the side effect hides the
     * keyboard.
     */
    fun confirmSuggestedContent() {
        stateUpdater.pushStateUpdate(SearchInputStateUpdateEvent.SuggestionContentConfirmed)
    }

    /**
     * These are inputs to the reducer only; outside listeners see SearchInputEvent instead.
     */
    sealed class SearchInputStateUpdateEvent : StateUpdateEvent {
        data class SearchInputChanged(val query: CharSequence?) : SearchInputStateUpdateEvent()
        data class SuggestionSearchConfirmed(val query: CharSequence) : SearchInputStateUpdateEvent()
        /**
         * Carries no query because the reducer keeps the current input.
         */
        object SuggestionContentConfirmed : SearchInputStateUpdateEvent()
    }

    // Query last submitted from the keyboard, cleared on the next text change.
    private var lastConfirmedQuery: String? = null
}
