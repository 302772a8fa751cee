/*
 * Keeps the user's selected freeform tags in a state machine and shows them as removable tags
 * through a child TagsListPresenter. Tag lists come in from bindUserData, from TagsUpdated events
 * of the child list, and from the dispatcher. Each of these becomes a TagsUpdated event that
 * replaces the state and rebinds the child list. Clicking the input opens the freeform tag search
 * with the current tags and the same dispatcher, so tags chosen there return through it. A failed
 * save drops the failed tags from the state and rebinds what remains.
 */
package tv.twitch.android.shared.tags.freeform

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.TagsRouter
import tv.twitch.android.shared.tags.ITagsPresenter
import tv.twitch.android.shared.tags.TagStyle
import tv.twitch.android.shared.tags.TagsListPresenter

class FreeformTagsSearchPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: FreeformTagsSearchViewDelegateFactory,
    private val tagsListPresenter: TagsListPresenter,
    private val tagsRouter: TagsRouter,
    private val tagEventDispatcher: EventDispatcher<List<Tag>>
) : RxPresenter<FreeformTagsSearchPresenter.State, FreeformTagsSearchViewDelegate>(), ITagsPresenter, IFreeformTagsPresenter {
    /**
     * Events processed by the state machine.
     */
    sealed class TagUpdateEvent : StateUpdateEvent {
        /**
         * Tags updated by appropriate presenter.
         */
        data class TagsUpdated(val tags: List<Tag>) : TagUpdateEvent()


        /**
         * Carries tags that could not be saved; processing removes them from the current state by
         * equality.
         */
        data class OnFreeformTagsSaveFailed(val failedTags: List<Tag>) : TagUpdateEvent()

        /**
         * Handled without any action.
         */
        data class TagsSubmitted(private var tags: List<Tag>) : TagUpdateEvent()

        sealed class ViewEvent: TagUpdateEvent(), ViewDelegateEvent {
            /**
             * Pushed by the view delegate when the tag input area is clicked; it leads to
             * ShowTagSearch with the current tags.
             */
            object InputClick : ViewEvent()
        }
    }

    /**
     * The current tag list; it reaches the screen only through BindTags, because the view
     * delegate's render does nothing.
     */
    data class State(val tags: List<Tag>): PresenterState, ViewDelegateState

    /**
     * Action to perform in the implementing presenter.
     */
    sealed class Action : PresenterAction {
        /**
         * Show the freeform tag search, passing the specified backing tags.
         */
        data class ShowTagSearch(val tags: List<Tag>) : Action()

        /**
         * Render the specified tags in the UI.
         */
        data class BindTags(val tags: List<Tag>) : Action()
    }

    /**
     * Starts with no tags; every pushed event runs through processStateUpdates, and any action it
     * yields is passed to actionHandler.
     */
    private val stateMachine = StateMachine<State, TagUpdateEvent, Action>(
        initialState = State(emptyList()),
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // View events such as InputClick go straight into the state machine.
        directSubscribe(viewEventObserver(), stateMachine::pushEvent)
        registerSubPresenterForLifecycleEvents(tagsListPresenter)
        // Only TagsUpdated events from the child list are forwarded; other event types are
        // ignored.
        directSubscribe(tagsListPresenter.observeTagEvents()) { event: TagsListPresenter.PresenterEvent ->
            if (event is TagsListPresenter.PresenterEvent.TagsUpdated) {
                stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(event.tags))
            }
        }
        // This dispatcher is the one handed to showFreeformTagSearch, so tags sent back through it
        // replace the whole list.
        directSubscribe(tagEventDispatcher.eventObserver()) { event ->
            stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(event))
        }
    }

    /**
     * Attach view delegate to self and register delegate with owned TagsList.
     */
    override fun attach(viewDelegate: FreeformTagsSearchViewDelegate) {
        super.attach(viewDelegate)
        // The child presenter gets the nested tags view delegate; without it the child has no view
        // to bind tags into.
        tagsListPresenter.attach(viewDelegate.tagsViewDelegate)
    }

    override fun observeTagEvents(): Flowable<TagsListPresenter.PresenterEvent> {
        // Callers see child list updates and dispatcher results alike as TagsUpdated events,
        // merged in arrival order.
        return tagsListPresenter.observeTagEvents().mergeWith(tagEventDispatcher.eventObserver().map { TagsListPresenter.PresenterEvent.TagsUpdated(it) })
    }

    override fun bindUserData(tags: List<Tag>, model: GameModel?) {
        // Non-freeform tags are dropped and the model is ignored; for example, two freeform tags
        // and one other tag leave a state of just the two freeform tags.
        stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(tags.filterIsInstance<FreeformTag>()))
    }

    internal fun processStateUpdates(
        state: State,
        stateEvent: TagUpdateEvent
    ): StateAndAction<State, Action> {
        return when (stateEvent) {
            is TagUpdateEvent.TagsSubmitted -> {
                state.noAction()
            }
            is TagUpdateEvent.ViewEvent.InputClick -> {
                state + Action.ShowTagSearch(state.tags)
            }
            is TagUpdateEvent.TagsUpdated -> {
                // Replaces rather than merges: the incoming list becomes the whole state and is
                // rebound as is.
                state.copy(tags = stateEvent.tags) + Action.BindTags(stateEvent.tags)
            }
            is TagUpdateEvent.OnFreeformTagsSaveFailed -> {
                var tags = state.tags
                // minus drops every element equal to a failed tag; for example, state [a, b, c]
                // with failed [b] leaves [a, c], and failed tags not in the state change nothing.
                tags = tags.minus(stateEvent.failedTags)

                state.copy(tags = tags) + Action.BindTags(tags)
            }
        }
    }

    internal fun actionHandler(action: Action) {
        when (action) {
            is Action.ShowTagSearch -> {
                // The router gets the dispatcher so the search screen can send the chosen tags
                // back to this presenter.
                tagsRouter.showFreeformTagSearch(activity, action.tags, tagEventDispatcher)
            }
            is Action.BindTags -> {
                bindTags(action.tags)
            }
        }
    }

    /**
     * Passes the given tags to the owned TagsListPresenter as removable tags.
     * @param tags List of Tags to bind.
     */
    private fun bindTags(tags: List<Tag>) {
        tagsListPresenter.bindFetchedTags(tags, TagStyle.REMOVABLE)
    }

    /**
     * Removes the given tags from the current selection and rebinds the rest.
     * @param failedTags List of Tags that were unable to be saved properly.
     */
    override fun bindFailedTags(failedTags: List<Tag>) {
        stateMachine.pushEvent(TagUpdateEvent.OnFreeformTagsSaveFailed(failedTags))
    }

    override fun show() {
        viewDelegateFactory.inflate()
    }

}
