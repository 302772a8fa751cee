/*
 * Keeps a list of tags and a display style, shows them through a view delegate, and reports list
 * changes and tag clicks to outside observers. Callers push data through bindFetchedTags,
 * bindUpdatedTags and addTags. Click and remove events come from the view once it is attached.
 * Every input becomes a TagUpdateEvent for the state machine, whose processor returns the next
 * State plus any Actions. actionHandler turns each Action into a PresenterEvent on the dispatcher
 * that observeTagEvents exposes.
 */
package tv.twitch.android.shared.tags

import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import javax.inject.Inject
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
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.tags.Tag

/**
 * Supports Tags, provided from any source. No modification on any tags is executed here. Only
 * interactions are supported
 */
class TagsListPresenter @Inject constructor() :
    RxPresenter<TagsListPresenter.State, TagsListViewDelegate>() {

    /**
     * Serves as both the presenter state and the view delegate state, so the view renders this
     * same object directly.
     */
    data class State(val tags: List<Tag>, val tagStyle: TagStyle) : PresenterState, ViewDelegateState

    sealed class TagUpdateEvent : StateUpdateEvent {
        /**
         * Updates the list of tags being managed. Doesn't make any service call to remote server.
         */
        data class TagsUpdated(val tags: List<Tag>) : TagUpdateEvent()

        /**
         * Adds tags to the tag list. Doesn't make any service call to remote server.
         */
        data class TagsAdded(val tags: List<Tag>) : TagUpdateEvent()

        /**
         * Amends the tag style and replaces the tag list with the provided.
         */
        data class UserDataFetched(val tags: List<Tag>, val tagStyle: TagStyle) : TagUpdateEvent()

        data class TagClicked(val tag: Tag) : TagUpdateEvent()

        data class TagRemoved(val tag: Tag) : TagUpdateEvent()
    }

    sealed class Action : PresenterAction {
        data class UpdateUserTagObservers(val tags: List<Tag>) : Action()
        data class UpdateTagClickedObservers(val tag: Tag) : Action()
        object UpdateTagRemovedObservers : Action()
    }

    sealed class PresenterEvent {
        data class TagsUpdated(val tags: List<Tag>) : PresenterEvent()
        data class TagClicked(val tag: Tag) : PresenterEvent()
        object TagRemoved : PresenterEvent()
    }

    private val presenterEventDispatcher = EventDispatcher<PresenterEvent>()
    private val stateMachine: StateMachine<State, TagUpdateEvent, Action>

    init {
        // Starts with no tags and TagStyle.NONE until a bind or add call supplies data.
        val state = State(emptyList(), TagStyle.NONE)
        stateMachine = StateMachine(
            initialState = state,
            actionHandler = ::actionHandler,
            processor = ::processStateUpdates
        )

        // Both calls run in init, so the state machine is wired before any attach or bind call can
        // push events into it.
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: TagsListViewDelegate) {
        super.attach(viewDelegate)

        // The subscription is disposed when the view detaches, so each attach subscribes only to
        // the current delegate's events.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            onViewEvent(event)
        }
    }

    @VisibleForTesting
    internal fun actionHandler(action: Action) {
        // Each Action maps to exactly one PresenterEvent. TagRemoved carries no tag, so observers
        // read the remaining list from the TagsUpdated event that a removal also produces.
        when (action) {
            is Action.UpdateUserTagObservers ->
                presenterEventDispatcher.pushEvent(PresenterEvent.TagsUpdated(action.tags))
            is Action.UpdateTagClickedObservers ->
                presenterEventDispatcher.pushEvent(PresenterEvent.TagClicked(action.tag))
            is Action.UpdateTagRemovedObservers ->
                presenterEventDispatcher.pushEvent(PresenterEvent.TagRemoved)
        }
    }

    private fun onViewEvent(event: TagsListViewDelegate.Event) {
        when (event) {
            is TagsListViewDelegate.Event.TagClick ->
                stateMachine.pushEvent(TagUpdateEvent.TagClicked(event.tag))
            is TagsListViewDelegate.Event.RemoveTag -> stateMachine.pushEvent(TagUpdateEvent.TagRemoved(event.tag))
        }
    }

    fun observeTagEvents(): Flowable<PresenterEvent> =
        presenterEventDispatcher.eventObserver()

    /**
     * Replaces both tags and style. UserDataFetched produces no action, so observers are not
     * notified of this change.
     */
    fun bindFetchedTags(tags: List<Tag>, tagStyle: TagStyle) {
        stateMachine.pushEvent(TagUpdateEvent.UserDataFetched(tags, tagStyle))
    }

    fun bindUpdatedTags(tags: List<Tag>) {
        stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(tags))
    }

    fun addTags(tags: List<Tag>) {
        stateMachine.pushEvent(TagUpdateEvent.TagsAdded(tags))
    }

    @VisibleForTesting
    internal fun processStateUpdates(
        state: State,
        event: TagUpdateEvent
    ): StateAndAction<State, Action> {
        // Worked example: with tags [A, B], TagRemoved(A) gives tags [B] and queues
        // UpdateUserTagObservers([B]) and then UpdateTagRemovedObservers.
        return when (event) {
            is TagUpdateEvent.UserDataFetched -> State(event.tags, event.tagStyle).noAction()
            is TagUpdateEvent.TagsUpdated ->
                state.copy(tags = event.tags).plus(Action.UpdateUserTagObservers(event.tags))
            is TagUpdateEvent.TagRemoved -> {
                // Kotlin's list minus removes only the first element equal to the tag. If the tag
                // is absent, the list stays the same, but both actions are still emitted.
                val updated = (state.tags - event.tag)
                state.copy(tags = updated)
                    .plus(Action.UpdateUserTagObservers(updated))
                    .plus(Action.UpdateTagRemovedObservers)
            }
            is TagUpdateEvent.TagsAdded -> {
                // Appends without removing duplicates, so [A] plus [A, B] becomes [A, A, B].
                val updated = (state.tags + event.tags)
                state.copy(tags = updated)
                    .plus(Action.UpdateUserTagObservers(updated))
            }
            is TagUpdateEvent.TagClicked -> {
                // The state stays the same; a click is only passed on to observers.
                state.plus(Action.UpdateTagClickedObservers(event.tag))
            }
        }
    }

}
