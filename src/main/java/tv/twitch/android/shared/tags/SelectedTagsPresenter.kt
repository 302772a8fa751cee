/*
 * Holds the user's selected curated tags and category in a state machine, renders them to the view
 * and opens tag search on request. Tags arrive three ways: bindUserData seeds the state and the
 * list sub-presenter, TagsUpdated events from the list presenter replace the selection, and the
 * tag search callback replaces the selection and rebinds the list. An add-tag tap becomes an
 * OpenTagSearch action that carries the current tags and category, and actionHandler passes it to
 * the router. Each state change re-renders the full tag list.
 */
package tv.twitch.android.shared.tags

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.TagsRouter

/**
 * Presenter that handles both displaying tags that were previously set by a user and opening the tag search.
 */
class SelectedTagsPresenter(
    private val activity: FragmentActivity,
    private val tagsRouter: TagsRouter,
    private val tagsListPresenter: TagsListPresenter,
    private val tagScope: TagScope,
    private val viewDelegateFactory: SelectedTagsViewDelegateFactory
) : RxPresenter<SelectedTagsPresenter.State, RxViewDelegate<SelectedTagsState, SelectedTagsEvent>>(),
    ITagsPresenter {
    /**
     * Starts with no tags and no category, so the view renders an empty list until data arrives.
     */
    private val stateMachine = StateMachine(
        initialState = State(emptyList(), null),
        processor = ::processStateUpdates,
        actionHandler = ::actionHandler
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        registerSubPresenterForLifecycleEvents(tagsListPresenter)

        // Only TagsUpdated events from the list presenter are taken, and the other event types are
        // ignored here. The tags are passed through filterGraffitiTags before they enter the
        // state.
        directSubscribe(
            tagsListPresenter.observeTagEvents()
                .ofType(TagsListPresenter.PresenterEvent.TagsUpdated::class.java)
        ) {
            stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(it.tags.filterGraffitiTags()))
        }

        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            onStateChanged(state, viewDelegate)
        }
    }

    override fun attach(viewDelegate: RxViewDelegate<SelectedTagsState, SelectedTagsEvent>) {
        super.attach(viewDelegate)
        (viewDelegate as? SelectedTagsViewDelegate)?.let { tagsListPresenter.attach(it.tagsViewDelegate) }
        // The view event subscription is tied to VIEW_DETACHED, so it ends with the view instead
        // of the presenter.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { onViewEvent(it) }
    }

    override fun observeTagEvents(): Flowable<TagsListPresenter.PresenterEvent> = tagsListPresenter.observeTagEvents()

    override fun bindUserData(tags: List<Tag>, category: GameModel?) {
        val tagList = tags.filterGraffitiTags()
        // UserDataFetched replaces the whole state, category included, whereas TagsUpdated keeps
        // the existing category.
        stateMachine.pushEvent(TagUpdateEvent.UserDataFetched(tagList, category))
        // The list presenter receives the same filtered list, shown in removable style.
        tagsListPresenter.bindFetchedTags(tagList, TagStyle.REMOVABLE)
    }

    override fun show() = viewDelegateFactory.inflate()

    private fun onStateChanged(state: State, viewDelegate: RxViewDelegate<SelectedTagsState, SelectedTagsEvent>) {
        viewDelegate.render(SelectedTagsState.TagsUpdated(state.selectedTags))
    }

    private fun onViewEvent(event: SelectedTagsEvent) {
        stateMachine.run {
            // Using when as the return value makes it exhaustive over the sealed event class, so a
            // new event case will not compile until it is handled here.
            return@run when (event) {
                SelectedTagsEvent.AddTagClicked -> pushEvent(TagUpdateEvent.OpenTagSearchRequested)
            }
        }
    }

    private fun actionHandler(action: Action) {
        when (action) {
            is Action.OpenTagSearch -> {
                // The search result updates both the state and the list presenter, which keeps the
                // rendered tags and the list in step.
                tagsRouter.showTagSearch(activity, action.category, action.selectedTags, tagScope) { tags ->
                    val curatedTags = tags.filterGraffitiTags()
                    stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(curatedTags))
                    tagsListPresenter.bindUpdatedTags(curatedTags)
                }
            }
        }
    }

    /**
     * For example, from state ([A,B], G): TagsUpdated([C]) gives ([C], G), UserDataFetched([D],
     * null) gives ([D], null), and OpenTagSearchRequested keeps the state and emits OpenTagSearch
     * with [A,B] and G.
     */
    private fun processStateUpdates(state: State, event: TagUpdateEvent): StateAndAction<State, Action> {
        return when (event) {
            is TagUpdateEvent.TagsUpdated -> state.copy(selectedTags = event.tags).noAction()
            is TagUpdateEvent.UserDataFetched -> State(event.tags, event.category).noAction()
            TagUpdateEvent.OpenTagSearchRequested -> state +
                Action.OpenTagSearch(selectedTags = state.selectedTags, category = state.category)
        }
    }

    data class State(val selectedTags: List<CuratedTag>, val category: GameModel?) :
        PresenterState

    internal sealed class TagUpdateEvent : StateUpdateEvent {
        data class UserDataFetched(val tags: List<CuratedTag>, val category: GameModel?) : TagUpdateEvent()
        data class TagsUpdated(val tags: List<CuratedTag>) : TagUpdateEvent()
        object OpenTagSearchRequested : TagUpdateEvent()
    }

    sealed class Action : PresenterAction {
        data class OpenTagSearch(
            val category: GameModel?,
            val selectedTags: List<CuratedTag>
        ) : Action()
    }

    /**
     * The tagScope given here is later forwarded to the router whenever tag search opens.
     */
    interface Factory {
        fun create(tagScope: TagScope): SelectedTagsPresenter
    }
}
