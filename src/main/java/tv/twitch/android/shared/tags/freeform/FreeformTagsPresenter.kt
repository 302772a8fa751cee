/*
 * Edits a stream's freeform tags by running a state machine that holds the current tag list and
 * turns events into actions. Events come from the tags list presenter, from the text input
 * presenter, and from the public bind and submit methods. Each event is pushed into the state
 * machine. Its processor returns a new state plus an action, and the action handler then calls a
 * private method that drives one of the two sub-presenters or the search text dispatcher.
 * Submitted tags are checked against a count limit and a name length limit before they are added.
 * `attach` must run so the sub-presenters get their child view delegates.
 */
package tv.twitch.android.shared.tags.freeform

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.shared.tags.ITagsPresenter
import tv.twitch.android.shared.tags.TagStyle
import tv.twitch.android.shared.tags.TagsListPresenter
import tv.twitch.android.shared.tags.search.TagSearchTracker
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/*
 * This presenter is responsible for building and providing the side effects for the
 * FreeFormTagsViewDelegate.
 */
class FreeformTagsPresenter @Inject constructor(
    private val tagsListPresenter: TagsListPresenter,
    private val textInputPresenter: FreeformTagsTextInputPresenter,
    private val viewDelegateFactory: FreeformTagsViewDelegateFactory,
    private val searchTextEventDispatcher: EventDispatcher<CharSequence>,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    private val tagSearchTracker: TagSearchTracker,
) : RxPresenter<FreeformTagsPresenter.State, FreeformTagsViewDelegate>(), ITagsPresenter,
    IFreeformTagsPresenter {

    /**
     * Starts with no tags. The `tags` held here are the current tags that later submissions are
     * counted against.
     */
    val stateMachine =
        StateMachine(
            State(tags = emptyList()),
            processor = { state: State, event: TagUpdateEvent ->
                when (event) {
                    is TagUpdateEvent.TagsSubmitted -> {
                        // State is left unchanged. The current tags are captured in the action, so
                        // validation counts against the list as it stood when this event was
                        // processed.
                        state + Action.ValidateTags(
                            currentTags = state.tags,
                            submittedTags = event.tags
                        )
                    }

                    is TagUpdateEvent.TagsUpdated -> {
                        // Replaces the whole tag list and rebinds the list view with exactly the
                        // new tags.
                        state.copy(tags = event.tags) + Action.BindTags(tags = event.tags)
                    }

                    is TagUpdateEvent.OnFreeformTagsSaveFailed -> {
                        // Drops failed tags from both the state and the displayed list, then
                        // reports them to the text input. For example, with tags [a, b, c] and
                        // failed [b], the state and list become [a, c] and the error names [b].
                        // Both `minus` calls use the same old state, so they produce the same
                        // list.
                        state.copy(tags = state.tags.minus(event.failedTags)) + Action.BindTags(
                            state.tags.minus(event.failedTags)
                        ) + Action.BindFailedTags(event.failedTags)
                    }

                    // No state change. Only the text input is told that a tag was removed.
                    TagUpdateEvent.TagRemoved -> {
                        state + Action.UpdateOnTagRemoved
                    }

                    is TagUpdateEvent.OnTagSearchTextUpdate -> {
                        // Search text is not kept in state. It is only forwarded to the
                        // dispatcher.
                        state + Action.PushTagSearchUpdate(event.searchText)
                    }
                }
            },
            actionHandler = {
                when (it) {
                    is Action.BindFailedTags -> {
                        bindFailedTagsToTextInput(it.failedTags)
                    }
                    is Action.BindTags -> {
                        bindTags(it.tags)
                    }
                    is Action.ValidateTags -> {
                        validateTags(it.currentTags, it.submittedTags)
                    }
                    Action.UpdateOnTagRemoved -> {
                        updateOnTagRemoved()
                    }
                    is Action.PushTagSearchUpdate -> {
                        pushSearchTextUpdate(it.searchText)
                    }
                }
            }
        )

    /**
     * Wires the state machine, view container and render-on-state-change into this presenter. It
     * also ties the two sub-presenters to this presenter's lifecycle.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        registerSubPresentersForLifecycleEvents(tagsListPresenter, textInputPresenter)

        // Tag list changes feed back into state. Clicks on a tag are ignored here.
        directSubscribe(tagsListPresenter.observeTagEvents()) {
            when (it) {
                is TagsListPresenter.PresenterEvent.TagsUpdated -> {
                    stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(tags = it.tags))
                }
                is TagsListPresenter.PresenterEvent.TagRemoved -> {
                    stateMachine.pushEvent(TagUpdateEvent.TagRemoved)
                }
                is TagsListPresenter.PresenterEvent.TagClicked -> Unit
            }
        }

        directSubscribe(textInputPresenter.observeTagInputEvents()) {
            when (it) {
                is FreeformTagsTextInputPresenter.TagInputEvent.TagInputSubmitted -> {
                    // With the experiment on, one search-submit event is tracked per submitted
                    // tag. This happens before validation, so tags later rejected as too long or
                    // over the limit are still tracked.
                    if (freeformTagsExperiment.isFreeformTagsV2Enabled()) {
                        it.submittedTags.forEach { submittedTag ->
                            tagSearchTracker.tagSearchQuerySubmit(
                                submittedTag,
                                TagSearchTracker.FreeformTagSurface.EDIT_STREAM
                            )
                        }
                    }
                    stateMachine.pushEvent(TagUpdateEvent.TagsSubmitted(tags = it.submittedTags))
                }
                is FreeformTagsTextInputPresenter.TagInputEvent.TagSearchUpdated -> {
                    stateMachine.pushEvent(TagUpdateEvent.OnTagSearchTextUpdate(searchText = it.searchText))
                }
            }
        }
    }

    /**
     * Each sub-presenter gets the matching child of this view delegate, after the base attach has
     * run.
     */
    override fun attach(viewDelegate: FreeformTagsViewDelegate) {
        super.attach(viewDelegate)

        textInputPresenter.attach(viewDelegate.textInput)
        tagsListPresenter.attach(viewDelegate.tagsViewDelegate)
    }

    /**
     * Exposes the list presenter's events as they are, without going through the state machine.
     */
    override fun observeTagEvents() = tagsListPresenter.observeTagEvents()

    /**
     * Emits the search text that `PushTagSearchUpdate` sends into `searchTextEventDispatcher`.
     */
    fun observeSearchUpdateEvents(): Flowable<CharSequence> {
        return searchTextEventDispatcher.eventObserver()
    }

    /**
     * Keeps only `FreeformTag` entries, ignores `model`, and replaces the state with no
     * validation.
     */
    override fun bindUserData(tags: List<Tag>, model: GameModel?) {
        val tagsOfType = tags.filterIsInstance<FreeformTag>()
        stateMachine.pushEvent(TagUpdateEvent.TagsUpdated(tagsOfType))
    }

    /**
     * Filters to `FreeformTag` like `bindUserData`, but goes through the same limit checks as
     * typed input instead of replacing the list.
     */
    fun maybeSubmitTags(tags: List<Tag>) {
        val tagsOfType = tags.filterIsInstance<FreeformTag>()
        stateMachine.pushEvent(TagUpdateEvent.TagsSubmitted(tagsOfType))
    }

    override fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Routed through the state machine so the failed tags are also removed from state.
     */
    override fun bindFailedTags(failedTags: List<Tag>) {
        stateMachine.pushEvent(TagUpdateEvent.OnFreeformTagsSaveFailed(failedTags))
    }

    // Private

    private fun bindFailedTagsToTextInput(failedTags: List<Tag>) {
        textInputPresenter.setErrorMessage(
            FreeformTagsTextInputPresenter.TagError.TagSaveFailed(
                failedTags = failedTags
            )
        )
    }

    private fun bindTags(tags: List<Tag>) {
        tagsListPresenter.bindFetchedTags(tags, TagStyle.REMOVABLE)
    }

    private fun updateOnTagRemoved() {
        textInputPresenter.onTagRemoved()
    }

    /**
     * The count check runs first and counts every submitted tag, long ones included. For example,
     * 8 current plus 3 submitted is 11, which exceeds 10, so nothing is added and only the maximum
     * error shows. Exactly 10 is allowed. Otherwise, names over 25 characters are rejected and the
     * rest are added.
     */
    private fun validateTags(currentTags: List<Tag>, submittedTags: List<Tag>) {
        val longTags = submittedTags.filter {
            it.name.length > maxFreeformTagLength
        }

        if (currentTags.size + submittedTags.size > maxFreeformTagCount) {
            textInputPresenter.setErrorMessage(FreeformTagsTextInputPresenter.TagError.TagMaximumReached)
        } else if (longTags.isNotEmpty()) {
            // `minus` removes by equality, so any submitted tag equal to a long tag is also left
            // out.
            val allowedTags = submittedTags.minus(longTags)
            tagsListPresenter.addTags(allowedTags)
            textInputPresenter.setErrorMessage(
                FreeformTagsTextInputPresenter.TagError.TagsTooLong(
                    longTags
                )
            )
        } else {
            tagsListPresenter.addTags(submittedTags)
            // Passing null clears any earlier error after a fully accepted submission.
            textInputPresenter.setErrorMessage(null)
        }
    }

    private fun pushSearchTextUpdate(searchText: CharSequence) {
        searchTextEventDispatcher.pushEvent(searchText)
    }

    // State
    data class State(
        val tags: List<Tag>
    ) : PresenterState, ViewDelegateState

    /**
     * Side effects the processor asks for. Each one maps to a single private method in the action
     * handler.
     */
    sealed class Action : PresenterAction {
        data class BindTags(val tags: List<Tag>) : Action()
        data class BindFailedTags(val failedTags: List<Tag>) : Action()
        data class ValidateTags(val currentTags: List<Tag>, val submittedTags: List<Tag>) : Action()
        object UpdateOnTagRemoved : Action()
        data class PushTagSearchUpdate(val searchText: CharSequence) : Action()
    }

    // Events
    sealed class TagUpdateEvent : StateUpdateEvent {
        /**
         * Raised both by typed input and by `maybeSubmitTags`, and always validated before
         * anything is added.
         */
        data class TagsSubmitted(val tags: List<Tag>) : TagUpdateEvent()
        data class TagsUpdated(val tags: List<Tag>) : TagUpdateEvent()
        data class OnFreeformTagsSaveFailed(val failedTags: List<Tag>) : TagUpdateEvent()
        object TagRemoved : TagUpdateEvent()
        data class OnTagSearchTextUpdate(val searchText: CharSequence) : TagUpdateEvent()
    }

    /**
     * Limits used only by `validateTags`. The count includes both existing and newly submitted
     * tags.
     */
    companion object {
        private const val maxFreeformTagLength = 25
        private const val maxFreeformTagCount = 10
    }
}
