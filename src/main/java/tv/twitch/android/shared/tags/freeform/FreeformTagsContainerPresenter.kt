/*
 * Drives the edit-stream freeform tag editor: it keeps the child FreeformTagsPresenter's tag list
 * in step and shows live tag suggestions. Tag updates and debounced search text from the child,
 * suggestion clicks and view events all enter a single state machine as events.
 * processStateUpdates maps each event to a new State and sometimes an Action. The action handler
 * then runs that action: it searches, rebuilds the suggestion rows, submits a chosen suggestion to
 * the child, or publishes the current tags through handleTagUpdates when the view reports
 * completion.
 */
package tv.twitch.android.shared.tags.freeform

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.shared.tags.TagsListPresenter
import tv.twitch.android.shared.tags.search.SimpleTagSearchRecyclerItem
import tv.twitch.android.shared.tags.search.TagSearchTracker
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.NullableUtils

/**
 * Every collaborator is injected, and all tracking calls use the EDIT_STREAM surface.
 */
class FreeformTagsContainerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val freeformTagsPresenter: FreeformTagsPresenter,
    private val twitchSectionAdapter: TwitchSectionAdapter,
    private val tagListEventDispatcher: EventDispatcher<List<Tag>>,
    private val tagSearchApi: SearchApi,
    private val tagSearchTracker: TagSearchTracker,
    private val transitionHelper: TransitionHelper,
) : RxPresenter<FreeformTagsContainerPresenter.State, FreeformTagsContainerViewDelegate>() {

    /**
     * These are the inputs to stateMachine; SearchCompleteEvent is pushed later, from the
     * asynchronous search callback.
     */
    sealed class Event : StateUpdateEvent {
        /**
         * Search results have been updated
         * @param searchResults the tags found
         */
        data class SearchCompleteEvent(val searchResults: List<Tag>) : Event()

        /**
         * Raised with some search text that the user has entered
         * @param searchText the text inputted into the search bar
         */
        data class SearchUpdateEvent(val searchText: CharSequence) : Event()

        /**
         * All available tags have been refreshed
         * @param tags the tags added
         */
        data class TagUpdateEvent(
            val tags: List<Tag>
        ) : Event()

        /**
         * Event raised when a user has selected a suggested tag
         * @param tag the tag chosen
         */
        data class SuggestedTagSelectedEvent(val tag: Tag) : Event()

        /**
         * These events are also ViewDelegateEvents, so the view delegate can emit them and attach
         * forwards them unchanged into the state machine.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object Complete: View()
        }
    }

    /**
     * Actions are the side effects that processStateUpdates requests; the stateMachine's
     * actionHandler runs each one by calling a private helper or the dispatcher.
     */
    sealed class Action : PresenterAction {

        /** Publish the full list of tags
         * @param tags all available tags
         */
        data class PublishTags(val tags: List<Tag>) : Action()

        /**
         * Fetch a set of suggested tags from search
         * @param searchText query to use for the search
         */
        data class FetchSuggestedTags(val searchText: CharSequence) : Action()

        /**
         * Update suggested tags from search
         * @param tags tags fetched from search
         */
        data class UpdateSuggestedTags(val tags: List<Tag>) : Action()

        /**
         * Bind a chosen suggested tag
         * @param tag tag to add to freeform tags list
         */
        data class BindSuggestedTagResult(val tag: Tag) : Action()
    }

    /**
     * tags mirrors the child's latest TagsUpdated list; suggestedTags is stored on each search
     * result but nothing in this class reads it back.
     */
    data class State(
        val tags: List<Tag>,
        private val suggestedTags: List<Tag>,
    ) : PresenterState, ViewDelegateState

    /**
     * A single listener is shared by every suggestion row; it tracks the click with the row's
     * index and routes the choice through the state machine, not straight to the child.
     */
    private val tagSelectListener = object : SimpleTagSearchRecyclerItem.Listener {
        override fun onTagChosen(tag: Tag, position: Int) {
            tagSearchTracker.tagSearchSuggestionClick(
                tag = tag,
                surface = TagSearchTracker.FreeformTagSurface.EDIT_STREAM,
                position = position
            )
            stateMachine.pushEvent(Event.SuggestedTagSelectedEvent(tag))
        }

        // Requests for curated tag info are ignored on this surface.
        override fun onTagInfoRequested(tag: CuratedTag) {
            // do nothing
        }
    }

    /**
     * The state starts with empty lists, so a Complete that arrives before any TagUpdateEvent
     * publishes an empty list.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        State(
            emptyList(),
            emptyList(),
        ),
        actionHandler = { action ->
            when (action) {
                is Action.PublishTags -> tagListEventDispatcher.pushEvent(action.tags)
                is Action.FetchSuggestedTags -> fetchSuggestedTags(action.searchText)
                is Action.UpdateSuggestedTags -> updateSuggestedTags(action.tags)
                is Action.BindSuggestedTagResult -> bindTagFromSuggestion(action.tag)
            }
        },
        processor = this::processStateUpdates
    )

    /**
     * The state machine is registered before rendering is wired to state changes, and one tag
     * search tracking session is started per presenter instance.
     */
    init {
        registerStateMachine(stateMachine)
        this.renderViewOnStateChange()
        this.registerSubPresenterForLifecycleEvents(freeformTagsPresenter)
        tagSearchTracker.startTagSearchSession(TagSearchTracker.FreeformTagSurface.EDIT_STREAM)
    }

    override fun onActive() {
        super.onActive()

        // Only TagsUpdated events are kept and other presenter events are dropped; the
        // subscription is disposed when the presenter goes inactive and made again on each
        // onActive.
        freeformTagsPresenter.observeTagEvents()
            .ofType(TagsListPresenter.PresenterEvent.TagsUpdated::class.java).directSubscribe(DisposeOn.INACTIVE) {
                stateMachine.pushEvent(Event.TagUpdateEvent(it.tags))
            }

        // Input is debounced, so fast typing yields one search: typing "abc" within 300 ms per key
        // sends a single SearchUpdateEvent for "abc" 300 ms after the last key.
        freeformTagsPresenter.observeSearchUpdateEvents()
            .debounce(SEARCH_DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
            .directSubscribe(DisposeOn.INACTIVE) { stateMachine.pushEvent(Event.SearchUpdateEvent(it)) }
    }

    /**
     * This seeds the child with the starting tags; State.tags picks them up only when the child
     * emits TagsUpdated.
     */
    fun bindTagsAndShow(tags: List<Tag>) {
        freeformTagsPresenter.show()
        freeformTagsPresenter.bindUserData(tags, null)
    }

    /**
     * This stream emits only when a Complete view event triggers PublishTags, and it carries the
     * tags held in State at that moment.
     */
    fun handleTagUpdates(): Flowable<List<Tag>> {
        return tagListEventDispatcher.eventObserver()
    }

    override fun attach(viewDelegate: FreeformTagsContainerViewDelegate) {
        super.attach(viewDelegate)

        // View events stay subscribed until the view detaches, and the child's view is hosted
        // inside fftContainer.
        viewDelegate.setAdapter(twitchSectionAdapter)
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(it)
        }

        freeformTagsPresenter.setViewDelegateContainer(viewDelegate.fftContainer.toContainer())
    }

    @VisibleForTesting
    fun processStateUpdates(
        state: State,
        event: Event
    ): StateAndAction<State, Action> {
        // Only TagUpdateEvent and SearchCompleteEvent change the state; every other event keeps it
        // unchanged and only requests an action.
        return when (event) {
            is Event.TagUpdateEvent -> {
                noAction(
                    state.copy(
                        tags = event.tags
                    )
                )
            }
            is Event.SearchUpdateEvent -> {
                plus(
                    state,
                    Action.FetchSuggestedTags(event.searchText)
                )
            }
            is Event.SearchCompleteEvent -> {
                plus(
                    state.copy(
                        suggestedTags = event.searchResults
                    ),
                    Action.UpdateSuggestedTags(event.searchResults)
                )
            }
            is Event.SuggestedTagSelectedEvent -> {
                plus(
                    state,
                    Action.BindSuggestedTagResult(event.tag)
                )
            }
            is Event.View.Complete -> {
                // The tags published here are the latest list the child reported, not a list read
                // from the view.
                plus(
                    state,
                    Action.PublishTags(state.tags)
                )
            }
        }
    }

    /**
     * The request is tracked first and then searched, and an empty query is handled like any
     * other. The result comes back as a SearchCompleteEvent, so the suggestion list is updated on
     * a later state machine pass.
     */
    private fun fetchSuggestedTags(
        searchText: CharSequence,
    ) {
        tagSearchTracker.tagSearchSuggestionRequest(
            surface = TagSearchTracker.FreeformTagSurface.EDIT_STREAM,
            query = searchText.toString()
        )
        tagSearchApi.searchLiveFreeformTagsV2(
            searchText.toString()
        ).asyncSubscribe {
            stateMachine.pushEvent(
                Event.SearchCompleteEvent(
                    it
                )
            )
        }
    }

    /**
     * Clearing every section first means each search result replaces the previous suggestions
     * instead of adding to them.
     */
    private fun updateSuggestedTags(tags: List<Tag>) {
        twitchSectionAdapter.clearSections()
        tagSearchTracker.tagSearchSuggestionDisplay(
            displayedTags = tags,
            surface = TagSearchTracker.FreeformTagSurface.EDIT_STREAM
        )

        // With IF_CONTENT, an empty result shows neither header nor rows.
        val header = HeaderConfig(
            headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
            headerText = activity.getString(R.string.suggested_tags)
        )

        // Each row gets its list index, which the listener reports as the click position; for
        // example, the third suggestion reports position 2.
        twitchSectionAdapter.addSection(
            ContentAdapterSection(
                header,
                tags.mapIndexed { idx, tag ->
                    SimpleTagSearchRecyclerItem(
                        activity,
                        tag,
                        tagSelectListener,
                        idx,
                        transitionHelper
                    )
                }.toMutableList()
            )
        )
    }

    /**
     * The chosen tag is passed to the child as a one-item list; State.tags changes only when the
     * child later emits TagsUpdated.
     */
    private fun bindTagFromSuggestion(tag: Tag) {
        freeformTagsPresenter.maybeSubmitTags(NullableUtils.toList(tag))
    }

    companion object {
        /**
         * This is the quiet period in milliseconds that search text must wait before a search is
         * started.
         */
        private const val SEARCH_DEBOUNCE_TIME_MS = 300L
    }
}
