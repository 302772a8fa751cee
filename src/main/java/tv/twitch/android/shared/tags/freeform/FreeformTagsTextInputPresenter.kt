/*
 * Tracks the text typed into a freeform tag field and turns it into tag search and tag submission
 * events for outside observers. View events, together with errors and tag removals pushed by
 * callers, go into a state machine. processStateUpdates builds each new State and an optional
 * Action. actionHandler forwards each Action through textEventDispatcher, which
 * observeTagInputEvents exposes. Every new state is also mapped into a view delegate State and
 * rendered.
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
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag

/**
 * Helper presenter that tracks the state of the freeform tag text input and emits
 * tag search and tag submission events to outside observers.
 */
class FreeformTagsTextInputPresenter @Inject constructor() :
    RxPresenter<FreeformTagsTextInputPresenter.State, FreeformTagsTextInputViewDelegate>() {

    /** Drives the logic of updating state, managing actions, and processing view events **/
    private val stateMachine = StateMachine(
        initialState = State("", null),
        processor = ::processStateUpdates,
        actionHandler = ::actionHandler
    )
    /**
     * Only actionHandler pushes to this dispatcher, so observers see events only after the state
     * machine has processed the matching update.
     */
    private val textEventDispatcher = EventDispatcher<TagInputEvent>()

    init {
        // Register and bind to StateMachine events
        registerStateMachine(stateMachine)
        // Every emitted state re-renders the view, with the tag length, button state and summary
        // derived from the current text and error.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(
                FreeformTagsTextInputViewDelegate.State(
                    tagEntryText = state.tagTextInput,
                    lastTagLength = getLatestTagLength(state.tagTextInput),
                    inputButtonSubmitEnabled = isSubmitButtonEnabled(state),
                    summaryState = getSummaryState(state.error)
                )
            )
        }
    }

    override fun attach(viewDelegate: FreeformTagsTextInputViewDelegate) {
        super.attach(viewDelegate)
        // ViewEvent subclasses UpdateEvent, so view events go straight into processStateUpdates
        // with no mapping.
        directSubscribe(viewDelegate.eventObserver(), onNext = { stateMachine.pushEvent(it) })
    }

    fun observeTagInputEvents(): Flowable<TagInputEvent> {
        return textEventDispatcher.eventObserver()
    }

    /**
     * Passing null clears the error and also empties the input text, so callers use it to reset
     * the field after a successful save.
     */
    fun setErrorMessage(error: TagError?) {
        stateMachine.pushEvent(UpdateEvent.TagErrorUpdated(error))
    }

    /**
     * Only a TagMaximumReached error is cleared, because removing a tag frees a slot; other errors
     * stay shown.
     */
    fun onTagRemoved() {
        stateMachine.pushEvent(UpdateEvent.TagRemoved)
    }

    /** Handles text input changes, submissions and tag errors. **/
    internal fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.ViewEvent.TextChanged -> {
                // Every text change stores the text and emits a search update with the same text.
                plus(
                    state.copy(tagTextInput = event.text),
                    Action.PushTagSearchUpdate(event.text)
                )
            }
            is UpdateEvent.ViewEvent.TextSubmitted -> {
                // Each comma-separated piece is trimmed and becomes a tag; "a, b," gives "a", "b"
                // and an empty name, because split keeps empty segments. State is left unchanged,
                // so the text stays until setErrorMessage resets it.
                val submittedTags =
                    getParsedTagStrings(event.text).map { FreeformTag(tagName = it) }
                plus(
                    state,
                    Action.PushTagsSubmittedUpdate(
                        submittedTags
                    )
                )
            }
            is UpdateEvent.TagErrorUpdated -> {
                // Failed tags are joined back with joinToString's default ", ", so tags "x" and
                // "y" refill the input as "x, y" for editing.
                val tagTextInput = when (event.error) {
                    is TagError.TagMaximumReached -> {
                        // Keep the current input when the tag maximum is reached
                        state.tagTextInput
                    }
                    is TagError.TagsTooLong -> {
                        event.error.failedTags.joinToString { it.name }
                    }
                    is TagError.TagSaveFailed -> {
                        event.error.failedTags.joinToString { it.name }
                    }
                    null -> {
                        ""
                    }
                }
                // The error is kept in state, but getSummaryState shows error styling only for
                // TagMaximumReached.
                noAction(state.copy(tagTextInput = tagTextInput, error = event.error))
            }

            is UpdateEvent.TagRemoved ->  {
                // TagMaximumReached is a singleton object, so equality picks out exactly that
                // case.
                noAction(state.copy(error = if (state.error == TagError.TagMaximumReached) null else state.error))
            }
        }
    }

    private fun getLatestTagLength(tagText: CharSequence): Int {
        // split always returns at least one element, so last() never throws: "" gives 0 and "abc,
        // de" gives 2.
        return getParsedTagStrings(tagText).last().length
    }

    private fun getParsedTagStrings(tagText: CharSequence): List<String> {
        // The spread operator passes every delimiter in COMMA_SEPARATORS to split's vararg.
        return tagText.split(*FreeformTagsInputFilter.COMMA_SEPARATORS)
            .map { it.trim().toString() }
    }

    /**
     * Enabled only if the text is not all whitespace and its last trimmed segment has at most 25
     * characters; "short, " passes because its last segment is empty.
     */
    private fun isSubmitButtonEnabled(state: State): Boolean {
        // Enable the submit button if the input isn't blank and the latest tag isn't too long
        return state.tagTextInput.toString().matches(EMPTY_REGEX) &&
                getLatestTagLength(state.tagTextInput.toString()) <= 25
    }

    /**
     * TagsTooLong and TagSaveFailed change only the input text, not the summary, which keeps the
     * info text.
     */
    private fun getSummaryState(error: TagError?): FreeformTagsTextInputViewDelegate.SummaryState {
        return when (error) {
            is TagError.TagMaximumReached ->
                FreeformTagsTextInputViewDelegate.SummaryState(
                    message = StringResource.fromStringId(R.string.stream_info_tags_max_tags_reached_error),
                    style = FreeformTagsTextInputViewDelegate.SummaryStyle.Error
                )
            is TagError.TagsTooLong, is TagError.TagSaveFailed, null ->
                FreeformTagsTextInputViewDelegate.SummaryState(
                    message = StringResource.fromStringId(R.string.stream_info_tags_info_text),
                    style = FreeformTagsTextInputViewDelegate.SummaryStyle.Description
                )
        }
    }

    /**
     * Each Action maps to exactly one TagInputEvent carrying the same payload.
     */
    internal fun actionHandler(action: Action) {
        when (action) {
            is Action.PushTagsSubmittedUpdate -> textEventDispatcher.pushEvent(
                TagInputEvent.TagInputSubmitted(
                    action.submittedTags
                )
            )
            is Action.PushTagSearchUpdate -> textEventDispatcher.pushEvent(
                TagInputEvent.TagSearchUpdated(
                    action.searchText
                )
            )
        }
    }

    sealed class TagInputEvent {
        data class TagSearchUpdated(val searchText: CharSequence) : TagInputEvent()
        data class TagInputSubmitted(val submittedTags: List<Tag>) : TagInputEvent()
    }

    /**
     * failedTags lists the tags to put back into the input for TagsTooLong and TagSaveFailed.
     */
    sealed class TagError {
        data class TagsTooLong(val failedTags: List<Tag>) : TagError()
        data class TagSaveFailed(val failedTags: List<Tag>) : TagError()
        object TagMaximumReached : TagError()
    }

    data class State(
        val tagTextInput: CharSequence,
        val error: TagError?
    ) : PresenterState, ViewDelegateState

    /**
     * ViewEvent cases come from the view delegate, while TagErrorUpdated and TagRemoved come from
     * this presenter's public methods.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class TagErrorUpdated(val error: TagError?) : UpdateEvent()
        object TagRemoved : UpdateEvent()

        sealed class ViewEvent : UpdateEvent(), ViewDelegateEvent {
            data class TextChanged(val text: CharSequence) : ViewEvent()
            data class TextSubmitted(val text: CharSequence) : ViewEvent()
        }
    }

    sealed class Action : PresenterAction {
        data class PushTagSearchUpdate(val searchText: CharSequence) : Action()
        data class PushTagsSubmittedUpdate(val submittedTags: List<Tag>) : Action()
    }

    companion object {
        // Matches any character string with at least one non-whitespace character
        // We use this to enable the submit button
        private val EMPTY_REGEX = "^(?!\\s*$).+".toRegex()
    }
}
