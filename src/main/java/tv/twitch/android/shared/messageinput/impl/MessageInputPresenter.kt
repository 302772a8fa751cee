/*
 * Holds the state of a chat message input and turns it into what the view draws. One StateMachine
 * keeps a single State. Three sources feed it: the public setters, keyboard visibility from
 * KeyboardStateProvider, and events from the attached view delegate. Each state change is mapped
 * to MessageInputViewDelegate.State and rendered. The same state also feeds a smaller
 * MessageInputState stream, and some view events are passed on to listeners as MessageInputEvent.
 * Methods that act on the view go through the saved viewDelegate reference, so they do nothing
 * until attachViewDelegate has run.
 */
package tv.twitch.android.shared.messageinput.impl

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.messageinput.impl.autocomplete.ChatCommandAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.autocomplete.ChatUserAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.autocomplete.EmoteAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.core.MessageInputEvent
import tv.twitch.android.shared.messageinput.impl.core.MessageInputState
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.util.KeyboardStateProvider

/**
 * Presenter whose emote autocomplete provider and animated emote URL helper are given to the view
 * delegate when it is attached. The keyboard provider is only read in init and is not kept as a
 * field.
 */
class MessageInputPresenter @Inject constructor(
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val emoteAutoCompleteMapProvider: EmoteAutoCompleteMapProvider,
    keyboardStateProvider: KeyboardStateProvider,
) : RxPresenter<MessageInputPresenter.State, MessageInputViewDelegate>() {

    /**
     * Every flag has a default except inputHint, which the state machine seeds with the chat input
     * hint. enteredText follows only TextInputChanged events from the view.
     */
    data class State(
        val isVisible: Boolean = true,
        val inputHint: StringResource,
        val isMessageInputEnabled: Boolean = true,
        val isMessageInputHighlighted: Boolean = false,
        val enteredText: String = "",
        val isSendingEmptyMessagesAllowed: Boolean = false,
        val forceHideSendButton: Boolean = false,
        val isSendMessageEnabled: Boolean = true,
        val isBitsPickerButtonVisible: Boolean = false,
        val isBitsPickerButtonSelected: Boolean = false,
        val isEmotePickerButtonVisible: Boolean = false,
        val isEmotePickerButtonSelected: Boolean = false,
        val isKeyboardVisible: Boolean = false,
        val isModerator: Boolean = false
    ) : PresenterState

    /**
     * Every change to State arrives as one of these events and goes through processStateUpdates.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        /**
         * Events raised by the view delegate. They also implement ViewDelegateEvent so the view's
         * eventObserver can emit them. Each is applied to state, and all but TextInputChanged are
         * also passed on outward.
         */
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            data class TextInputChanged(val textInput: String) : View()
            object ToggleBitsPickerRequested : View()
            object ToggleEmotePickerRequested : View()
            object MessageInputClicked : View()
            data class SuggestionCompleted(val suggestion: String) : View()
        }

        /**
         * Events from here down carry no view origin and are pushed by the presenter's own setters
         * or by the keyboard observer.
         */
        data class BitsPickerButtonVisibilityChanged(val isVisible: Boolean) : UpdateEvent()
        data class BitsPickerButtonStateChanged(val isSelected: Boolean) : UpdateEvent()

        data class EmotePickerButtonVisibilityChanged(val isVisible: Boolean) : UpdateEvent()
        data class EmotePickerButtonStateChanged(val isSelected: Boolean) : UpdateEvent()

        data class KeyboardVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        data class MessageInputVisibilityChanged(val isVisible: Boolean) : UpdateEvent()
        data class MessageInputEnabledChanged(val isEnabled: Boolean) : UpdateEvent()
        data class MessageInputHighlightedChanged(val isHighlighted: Boolean) : UpdateEvent()
        data class MessageInputHintChanged(val hint: StringResource) : UpdateEvent()
        data class MessageInputAllowsEmptyMessageChanged(val isAllowed: Boolean) : UpdateEvent()

        data class SendButtonEnabledChanged(val isEnabled: Boolean) : UpdateEvent()
        data class SendButtonForceHideChanged(val forceHide: Boolean) : UpdateEvent()
        data class ModStatusChanged(val isModerator: Boolean) : UpdateEvent()
    }

    /**
     * Outward channel for MessageInputEvent. Only onViewEventReceived pushes to it, and
     * eventObserver exposes it.
     */
    private val messageInputEventDispatcher = EventDispatcher<MessageInputEvent>()
    /**
     * Starts from State with only the default hint set. Every pushed UpdateEvent is reduced by
     * processStateUpdates.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, PresenterAction>(
        initialState = State(inputHint = StringResource.fromStringId(R.string.chat_input_hint)),
        processor = ::processStateUpdates
    )
    // Save a reference to the View Delegate so that we can access it even after it is detached.
    private var viewDelegate: MessageInputViewDelegate? = null

    init {
        // Registering connects the state machine to the presenter's state stream, which
        // viewAndStateObserver and stateObserver read.
        registerStateMachine(stateMachine)
        // distinctUntilChanged works on the delegate and view-state pair, so only visible changes
        // trigger render. Example with empty messages not allowed: typing "a" after "" switches
        // isSendMessageVisible from false to true and renders. Typing "ab" after "a" gives an
        // equal view state and skips the render, because enteredText is not part of the view
        // state.
        viewAndStateObserver()
            .map { (viewDelegate, state) ->
                viewDelegate to transformPresenterStateToViewState(state)
            }
            .distinctUntilChanged()
            .directSubscribe {
                it.first.render(it.second)
            }

        // Repeated identical keyboard states are dropped before a KeyboardVisibilityChanged event
        // is pushed.
        keyboardStateProvider.keyboardStateObserver()
            .distinctUntilChanged()
            .directSubscribe {
                stateMachine.pushEvent(UpdateEvent.KeyboardVisibilityChanged(it.isVisible))
            }
    }

    /**
     * The optional user and command providers are passed through as they are, null included, to
     * the view's autocomplete setup.
     */
    fun attachViewDelegate(
        viewDelegate: MessageInputViewDelegate,
        chatUserAutoCompleteMapProvider: ChatUserAutoCompleteMapProvider? = null,
        chatCommandAutoCompleteMapProvider: ChatCommandAutoCompleteMapProvider? = null
    ) {
        attach(viewDelegate)
        viewDelegate.setupAutoComplete(
            emoteAutoCompleteMapProvider,
            chatUserAutoCompleteMapProvider,
            chatCommandAutoCompleteMapProvider,
            animatedEmotesUrlUtil
        )
        // This subscription is disposed when the view detaches, so re-attaching does not stack
        // duplicate handlers.
        viewDelegate.eventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                onViewEventReceived(it)
            }
        this.viewDelegate = viewDelegate
    }

    /**
     * Emits text, computed send button visibility and keyboard visibility. distinctUntilChanged
     * drops emissions where all three are unchanged, even if other State fields changed.
     */
    internal fun messageInputStateObserver(): Flowable<MessageInputState> =
        stateObserver().map { MessageInputState(it.enteredText, isSendButtonVisible(it), it.isKeyboardVisible) }.distinctUntilChanged()

    internal fun eventObserver(): Flowable<MessageInputEvent> = messageInputEventDispatcher.eventObserver()

    /**
     * Goes straight to the view delegate and is not stored here. It is lost if called before
     * attach, and a newly attached view does not receive it.
     */
    fun setListener(listener: IMessageInputListener) {
        viewDelegate?.setListener(listener)
    }
    fun setForceHideSendButton(forceHide: Boolean) = stateMachine.pushEvent(
        UpdateEvent.SendButtonForceHideChanged(forceHide)
    )
    fun setBitsPickerButtonVisible(visible: Boolean) = stateMachine.pushEvent(
        UpdateEvent.BitsPickerButtonVisibilityChanged(visible)
    )
    fun setEmotePickerButtonVisible(visible: Boolean) = stateMachine.pushEvent(
        UpdateEvent.EmotePickerButtonVisibilityChanged(visible)
    )
    fun pushDeleteKeyClick() {
        viewDelegate?.pushDeleteKeyClick()
    }
    fun setVisible(visible: Boolean) = stateMachine.pushEvent(
        UpdateEvent.MessageInputVisibilityChanged(visible)
    )
    fun setMessageInputEnabled(enabled: Boolean) = stateMachine.pushEvent(
        UpdateEvent.MessageInputEnabledChanged(enabled)
    )
    fun setMessageInputHint(hint: StringResource) = stateMachine.pushEvent(
        UpdateEvent.MessageInputHintChanged(hint)
    )

    /**
     * Only changes the view's text. State.enteredText moves only when the view reports
     * TextInputChanged.
     */
    fun setMessageInputText(enteredText: CharSequence?, keyboardVisible: Boolean = false) {
        viewDelegate?.setInputText(
            enteredText,
            keyboardVisible
        )
    }

    /**
     * Clears the text and hides the keyboard. Both steps go through the saved view delegate, so
     * neither happens before attach.
     */
    fun clearMessageInputAndHideKeyboard() {
        viewDelegate?.setInputText("", false)
        hideKeyboard()
    }

    fun setMessageInputHighlighted(highlighted: Boolean) = stateMachine.pushEvent(
        UpdateEvent.MessageInputHighlightedChanged(highlighted)
    )

    fun insertStringIntoMessageInput(string: String) {
        viewDelegate?.insertStringIntoMessageInput(string)
    }
    fun setSendButtonEnabled(enabled: Boolean) = stateMachine.pushEvent(UpdateEvent.SendButtonEnabledChanged(enabled))
    fun setBitsPickerSelected(selected: Boolean) = stateMachine.pushEvent(UpdateEvent.BitsPickerButtonStateChanged(selected))
    fun setEmotePickerSelected(selected: Boolean) = stateMachine.pushEvent(UpdateEvent.EmotePickerButtonStateChanged(selected))
    fun hideKeyboard() {
        viewDelegate?.hideKeyboard()
    }
    fun showKeyboardAndFocus() {
        viewDelegate?.showKeyboardAndFocus()
    }

    /**
     * Releases the emote autocomplete provider before the base presenter tears down.
     */
    override fun onDestroy() {
        emoteAutoCompleteMapProvider.cleanup()
        super.onDestroy()
    }

    internal fun setSendingEmptyMessagesAllowed(allowed: Boolean) {
        stateMachine.pushEvent(UpdateEvent.MessageInputAllowsEmptyMessageChanged(allowed))
    }

    /**
     * Records moderator status in state, which reaches the view through its isModerator flag.
     */
    internal fun isMod(moderator: Boolean) {
        stateMachine.pushEvent(UpdateEvent.ModStatusChanged(moderator))
    }

    internal fun appendMentionedUsername(username: String) {
        viewDelegate?.appendMentionedUsername(username)
    }

    /**
     * Copies State field by field, except isSendMessageVisible, which is derived. enteredText is
     * left out of the view state.
     */
    private fun transformPresenterStateToViewState(state: State): MessageInputViewDelegate.State {
        return MessageInputViewDelegate.State(
            isVisible = state.isVisible,
            inputHint = state.inputHint,
            isMessageInputEnabled = state.isMessageInputEnabled,
            isMessageInputHighlighted = state.isMessageInputHighlighted,
            isSendMessageVisible = isSendButtonVisible(state),
            isSendMessageEnabled = state.isSendMessageEnabled,
            isBitsPickerButtonVisible = state.isBitsPickerButtonVisible,
            isBitsPickerButtonSelected = state.isBitsPickerButtonSelected,
            isEmotePickerButtonVisible = state.isEmotePickerButtonVisible,
            isEmotePickerButtonSelected = state.isEmotePickerButtonSelected,
            isModerator = state.isModerator,
            isKeyboardVisible = state.isKeyboardVisible
        )
    }

    /**
     * A forced hide always wins. Otherwise the button shows when there is text or when empty
     * messages are allowed. Example: text "" with empty messages not allowed hides it, text "hi"
     * shows it, and "hi" with forceHide set hides it.
     */
    private fun isSendButtonVisible(state: State) =
        !state.forceHideSendButton && (state.enteredText.isNotEmpty() || state.isSendingEmptyMessagesAllowed)

    /**
     * The when covers every View subtype, so adding one will not compile until it is mapped here
     * and in processStateUpdates.
     */
    private fun onViewEventReceived(event: UpdateEvent.View) {
        val messageEvent = when (event) {
            is UpdateEvent.View.TextInputChanged -> null
            UpdateEvent.View.ToggleBitsPickerRequested -> MessageInputEvent.ToggleBitsPickerRequested
            UpdateEvent.View.MessageInputClicked -> MessageInputEvent.MessageInputClicked
            is UpdateEvent.View.SuggestionCompleted -> MessageInputEvent.SuggestionCompleted(event.suggestion)
            UpdateEvent.View.ToggleEmotePickerRequested -> MessageInputEvent.ToggleEmotePickerRequested
        }

        // The event is pushed to the state machine before its outward counterpart is dispatched.
        stateMachine.pushEvent(event)

        messageEvent?.let {
            messageInputEventDispatcher.pushEvent(it)
        }
    }

    /**
     * Pure reducer: each case returns a copied State and no action.
     */
    private fun processStateUpdates(currentState: State, event: UpdateEvent): StateAndAction<State, PresenterAction> = when (event) {
        is UpdateEvent.View.TextInputChanged -> noAction(currentState.copy(enteredText = event.textInput))
        // Both picker toggles flip the stored selection locally. The same event is also forwarded
        // outward, where a listener may override it with BitsPickerButtonStateChanged or
        // EmotePickerButtonStateChanged.
        UpdateEvent.View.ToggleBitsPickerRequested -> noAction(currentState.copy(isBitsPickerButtonSelected = !currentState.isBitsPickerButtonSelected))
        UpdateEvent.View.ToggleEmotePickerRequested -> noAction(currentState.copy(isEmotePickerButtonSelected = !currentState.isEmotePickerButtonSelected))
        // These events leave state unchanged and exist here only to be forwarded outward.
        UpdateEvent.View.MessageInputClicked,
        is UpdateEvent.View.SuggestionCompleted -> noAction(currentState)
        is UpdateEvent.BitsPickerButtonVisibilityChanged -> noAction(currentState.copy(isBitsPickerButtonVisible = event.isVisible))
        is UpdateEvent.BitsPickerButtonStateChanged -> noAction(currentState.copy(isBitsPickerButtonSelected = event.isSelected))
        is UpdateEvent.EmotePickerButtonVisibilityChanged -> noAction(currentState.copy(isEmotePickerButtonVisible = event.isVisible))
        is UpdateEvent.EmotePickerButtonStateChanged -> noAction(currentState.copy(isEmotePickerButtonSelected = event.isSelected))
        is UpdateEvent.MessageInputVisibilityChanged -> noAction(currentState.copy(isVisible = event.isVisible))
        is UpdateEvent.MessageInputHighlightedChanged -> noAction(currentState.copy(isMessageInputHighlighted = event.isHighlighted))
        is UpdateEvent.MessageInputHintChanged -> noAction(currentState.copy(inputHint = event.hint))
        is UpdateEvent.MessageInputAllowsEmptyMessageChanged -> noAction(currentState.copy(isSendingEmptyMessagesAllowed = event.isAllowed))
        is UpdateEvent.SendButtonForceHideChanged -> noAction(currentState.copy(forceHideSendButton = event.forceHide))
        is UpdateEvent.SendButtonEnabledChanged -> noAction(currentState.copy(isSendMessageEnabled = event.isEnabled))
        is UpdateEvent.MessageInputEnabledChanged -> noAction(currentState.copy(isMessageInputEnabled = event.isEnabled))
        is UpdateEvent.KeyboardVisibilityChanged -> {
            // Showing the keyboard deselects both pickers, while hiding it keeps their selection.
            // Example: with the emote picker selected, an isVisible=true event sets it to false. A
            // later isVisible=false leaves it false.
            noAction(
                currentState.copy(
                    isKeyboardVisible = event.isVisible,
                    isBitsPickerButtonSelected = if (event.isVisible) false else currentState.isBitsPickerButtonSelected,
                    isEmotePickerButtonSelected = if (event.isVisible) false else currentState.isEmotePickerButtonSelected
                )
            )
        }
        is UpdateEvent.ModStatusChanged -> noAction(currentState.copy(isModerator = event.isModerator))
    }
}
