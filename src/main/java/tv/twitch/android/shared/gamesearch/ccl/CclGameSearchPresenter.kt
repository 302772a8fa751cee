/*
 * Runs a category search screen for content classification labels. Debounced query text from the
 * view goes into a state machine, which switches to Loading and starts a fetch. The fetch result
 * or error then becomes a success or failure state, together with an action that binds the list
 * into the adapter. A view-and-state subscription renders the list status and whether any
 * age-restricted category is present. Category taps from the adapter and close taps from the view
 * are forwarded as external events, and the warning-shown tracking fires on the first success that
 * contains a restricted category.
 */
package tv.twitch.android.shared.gamesearch.ccl

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.contentclassification.ContentClassificationCategoryModel
import tv.twitch.android.shared.gamesearch.GameSearchViewDelegate
import tv.twitch.android.shared.mature.content.tracking.CreatorContentClassificationLabelTracker
import tv.twitch.android.shared.search.fetchers.CategorySearchFetcher
import tv.twitch.android.shared.search.pub.model.CategoriesSectionSearchPayload
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.ui.elements.list.ListViewState

class CclGameSearchPresenter @Inject constructor(
    private val categorySearchFetcher: CategorySearchFetcher,
    private val cclAdapterBinder: CclGameSearchAdapterBinder,
    private val externalDispatcher: EventDispatcher<ExternalEvent>,
    private val tracker: CreatorContentClassificationLabelTracker
) : RxPresenter<CclGameSearchPresenter.State, CclGameSearchViewDelegate>() {

    sealed class State : PresenterState {
        object Init : State()
        object Loading : State()
        data class SearchSuccess(val categories: List<ContentClassificationCategoryModel>) : State() {

            /**
             * True as soon as one category is restricted for the current user and region; an empty
             * list yields false.
             */
            fun hasAgeRestrictedCategories() = categories.any { it.isRestrictedForCurrentUserAndRegion }
        }
        object SearchFailed : State()
    }

    sealed class Event : StateUpdateEvent {
        data class QueryUpdated(val query: String) : Event()
        data class QuerySuccess(val categories: List<ContentClassificationCategoryModel>) : Event()
        object QueryFailure : Event()
    }

    sealed class Action : PresenterAction {
        data class FetchCategories(val query: String) : Action()
        data class BindCategories(val categories: List<ContentClassificationCategoryModel>) : Action()
    }

    data class ViewState(val listViewState: ListViewState, val hasAgeRestrictedCategories: Boolean) :
        ViewDelegateState


    sealed class ExternalEvent {
        data class CategoryClick(val model: ContentClassificationCategoryModel) : ExternalEvent()
        object CloseClicked : ExternalEvent()
    }

    /**
     * The processor never reads the current state: every event maps to the same new state and
     * action whichever state the machine is in.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State.Init,
        actionHandler = { action: Action ->
            when (action) {
                is Action.FetchCategories -> fetchCategories(action.query)
                is Action.BindCategories -> bindCategories(action.categories)
            }
        },
        processor = { state: State, event: Event ->
            when (event) {
                is Event.QueryUpdated -> State.Loading + Action.FetchCategories(event.query)
                is Event.QuerySuccess -> State.SearchSuccess(event.categories) + Action.BindCategories(event.categories)
                is Event.QueryFailure -> State.SearchFailed + Action.BindCategories(emptyList())
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        // Renders only once both a view delegate and a state are available; Init draws nothing, so
        // the view keeps whatever it showed before the first query.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            when (state) {
                is State.SearchSuccess -> viewDelegate.render(
                    ViewState(
                        if (state.categories.isEmpty()) {
                            // A successful search with zero categories shows the Empty list state
                            // rather than Loaded.
                            ListViewState.Empty
                        } else {
                            ListViewState.Loaded
                        }, state.hasAgeRestrictedCategories()
                    )
                )
                // Loading and failure always report no age-restricted categories, so any
                // restricted-content indicator is off until the next success.
                State.Loading -> viewDelegate.render(ViewState(ListViewState.Loading, false))
                State.SearchFailed -> viewDelegate.render(ViewState(ListViewState.Error, false))
                State.Init -> Unit
            }
        }

        // Adapter selections are turned into CategoryClick events on the external dispatcher for
        // the host to handle.
        directSubscribe(cclAdapterBinder.observeGameSelectEvent()) {
            externalDispatcher.pushEvent(ExternalEvent.CategoryClick(it))
        }
        trackMatureWarningMessageShown()
    }

    /**
     * Hosts subscribe here to receive category clicks and close requests.
     */
    fun observeExternalEvents(): Flowable<ExternalEvent> = externalDispatcher.eventObserver()

    override fun attach(viewDelegate: CclGameSearchViewDelegate) {
        super.attach(viewDelegate)
        // The adapter is set and focus requested on every attach, so a re-attached view gets the
        // same adapter and its bound categories.
        viewDelegate.setContentAdapter(cclAdapterBinder.adapter)

        viewDelegate.requestInputFocus()

        // Typing "fort" quickly emits one QueryUpdated about 300 ms after the last keystroke,
        // instead of four searches. Disposing on detach keeps re-attaches from stacking duplicate
        // subscriptions.
        directSubscribe(
            viewDelegate.eventObserver()
                .ofType(GameSearchViewDelegate.Event.QueryUpdated::class.java)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()),
            DisposeOn.VIEW_DETACHED
        ) {
            stateMachine.pushEvent(Event.QueryUpdated(it.query))
        }

        directSubscribe(
            viewDelegate.eventObserver()
                .ofType(GameSearchViewDelegate.Event.CloseClicked::class.java),
            DisposeOn.VIEW_DETACHED
        ) {
            externalDispatcher.pushEvent(ExternalEvent.CloseClicked)
        }
    }

    private fun fetchCategories(query: String) {
        // Each payload entry that is not a content classification category is dropped, so a
        // payload of three entries with one other type yields a QuerySuccess with two. Errors
        // become QueryFailure, so the state machine always receives an event.
        asyncSubscribe(
            categorySearchFetcher.fetch(query, true)
                .map<Event> { payload: CategoriesSectionSearchPayload ->
                    Event.QuerySuccess(
                        categories = payload.categories
                            .mapNotNull { category ->
                                if (category is SectionResponse.Category.ContentClassificationCategory) {
                                    category.category
                                } else {
                                    null
                                }
                            })
                }
                .onErrorReturn { Event.QueryFailure }
        ) {
            stateMachine.pushEvent(it)
        }
    }

    private fun bindCategories(categories: List<ContentClassificationCategoryModel>) {
        cclAdapterBinder.maybeBindGameList(categories)

    }

    companion object {}

    /**
     * take(1) limits tracking to a single report for this presenter, however many later searches
     * return restricted categories.
     */
    private fun trackMatureWarningMessageShown() {
        directSubscribe(
            stateObserver()
                .ofType(State.SearchSuccess::class.java)
                .filter { it.hasAgeRestrictedCategories() }
                .take(1)
        ) {
            tracker.trackWarningMessageShown(CreatorContentClassificationLabelTracker.WarningMessage.CategorySearch)
        }
    }
}
