/*
 * Binds the chat message input layout, turns user actions into presenter events, and applies
 * presenter state back to the widgets. The presenter sends a State, and render draws it: picker
 * buttons, the send button's visibility and opacity, the hint, the highlight and the moderator
 * flag of the shared moderation autocomplete rule. Send-button clicks and Enter presses go to the
 * IMessageInputListener given to setListener, so nothing is submitted until one is set.
 * setupAutoComplete installs an adapter, a tokenizer built from three rules and a text watcher
 * that switches the suggestion source as the user types, while pushEvent carries text changes and
 * chosen suggestions outward.
 */
package tv.twitch.android.shared.messageinput.impl

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.messageinput.impl.autocomplete.AutoCompleteAdapter
import tv.twitch.android.shared.messageinput.impl.autocomplete.ChatCommandAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.autocomplete.ChatUserAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.autocomplete.EmoteAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.autocomplete.EmoteAutoCompleteRule
import tv.twitch.android.shared.messageinput.impl.autocomplete.MentionAutoCompleteRule
import tv.twitch.android.shared.messageinput.impl.autocomplete.ModerationAutoCompleteRule
import tv.twitch.android.shared.messageinput.impl.databinding.MessageInputBinding
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.UiTestUtil

/**
 * The send button defaults to the binding's send view, so callers pass it only to use a different
 * view.
 */
class MessageInputViewDelegate(
    private val viewBinding: MessageInputBinding,
    private val sendButton: ImageView = viewBinding.messageInputSend,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<MessageInputViewDelegate.State, MessageInputPresenter.UpdateEvent.View>(viewBinding.root) {

    /**
     * Inflates with attachToParent true, so the input is added to viewGroup at once.
     */
    constructor(context: Context, viewGroup: ViewGroup, transitionHelper: TransitionHelper) : this(
        MessageInputBinding.inflate(LayoutInflater.from(context), viewGroup, true),
        transitionHelper = transitionHelper
    )

    private var messageInputListener: IMessageInputListener? = null

    private var autoCompleteAdapter: AutoCompleteAdapter? = null
    /**
     * Set when the moderation rule says the text before the cursor is a command aimed at a user;
     * on the next text change it forces the user suggestion source even when the mention rule does
     * not match.
     */
    private var isCommandFlag = false
    /**
     * Copied from State.isKeyboardVisible on each render; hideKeyboard does nothing while it is
     * false.
     */
    private var isKeyboardVisible: Boolean = false

    init {
        configureChatInput()
        viewBinding.emoticonPicker.setOnClickListener {
            pushEvent(MessageInputPresenter.UpdateEvent.View.ToggleEmotePickerRequested)
        }

        viewBinding.bitPicker.setOnClickListener {
            pushEvent(MessageInputPresenter.UpdateEvent.View.ToggleBitsPickerRequested)
        }

        // The text is read before the listener runs, and the accessibility announcement names it
        // only when handleMessageSubmit returns true.
        sendButton.setOnClickListener {
            val enteredText = enteredText
            messageInputListener?.let {
                if (it.handleMessageSubmit(enteredText, ChatSendAction.CLICK)) {
                    handleA11yOnMessageSent(enteredText)
                }
            }
        }

        // Assigning the flag replaces the whole input type with that single flag.
        if (UiTestUtil.isRunningUiTests(context)) {
            viewBinding.messageInput.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
    }

    private val enteredText: String
        get() = viewBinding.messageInput.text.toString()

    /**
     * Every field of State is applied on every call, so rendering the same state twice leaves the
     * views unchanged.
     */
    override fun render(state: State) {
        setVisible(state.isVisible)
        viewBinding.bitPicker.visibility = if (state.isBitsPickerButtonVisible) View.VISIBLE else View.GONE
        viewBinding.emoticonPicker.visibility = if (state.isEmotePickerButtonVisible) View.VISIBLE else View.GONE
        setBitsPickerButtonState(state.isBitsPickerButtonSelected)
        setEmotePickerButtonState(state.isEmotePickerButtonSelected)
        configureSendButton(state.isSendMessageVisible, state.isSendMessageEnabled)
        viewBinding.messageInput.setHint(state.inputHint.getString(context))
        highlightInputContainer(state.isMessageInputHighlighted)
        viewBinding.messageInput.setEnabled(state.isMessageInputEnabled)
        moderationAutocompleteRule.setCanMod(state.isModerator)
        isKeyboardVisible = state.isKeyboardVisible
    }

    /**
     * The keyboard is hidden only if the last rendered state said it was visible.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        hideKeyboard()
    }

    private fun configureChatInput() {

        // Returns the listener's onChatInputClicked answer, or false when no listener is set yet.
        viewBinding.inputContainer.shouldInterceptTouchEvent = {
            messageInputListener?.onChatInputClicked() ?: false
        }

        // Returning false leaves the touch to the text view, so its normal cursor and selection
        // handling still run after MessageInputClicked is pushed.
        viewBinding.messageInput.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                pushEvent(MessageInputPresenter.UpdateEvent.View.MessageInputClicked)
                viewBinding.messageInput.requestFocus()
            }

            false
        })

        viewBinding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                // regain focus when text arrives while the input is unfocused
                val hasClipboardData = charSequence.isNotEmpty()
                if (!viewBinding.messageInput.hasFocus() && hasClipboardData) {
                    viewBinding.messageInput.requestFocus()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable) {}
        })

        // On Enter key down, text is submitted only while the send button is enabled; the key is
        // consumed only when the listener accepts the text, otherwise it falls through to the
        // view's default handling.
        viewBinding.messageInput.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (sendButton.isEnabled) {
                    messageInputListener?.run {
                        if (handleMessageSubmit(enteredText, ChatSendAction.RETURN)) {
                            return@setOnKeyListener true
                        }
                    }
                }
            }
            false
        }
    }

    private fun handleA11yOnMessageSent(message: String) {
        viewBinding.messageInput.announceForAccessibility(context.getString(tv.twitch.android.core.strings.R.string.message_sent_talkback, message))
    }

    private fun highlightInputContainer(shouldHighlight: Boolean) {
        val highlightId = if (shouldHighlight) tv.twitch.android.shared.messageinput.impl.R.drawable.chat_input_background_highlight else tv.twitch.android.shared.messageinput.impl.R.drawable.chat_input_background
        viewBinding.inputContainer.setBackgroundResource(highlightId)
    }

    private fun setBitsPickerButtonState(selected: Boolean) {
        tintPickerButton(viewBinding.bitPicker, selected)
    }

    private fun setEmotePickerButtonState(selected: Boolean) {
        tintPickerButton(viewBinding.emoticonPicker, selected)
    }

    private fun tintPickerButton(view: ImageView, isSelected: Boolean) {
        ImageViewCompat.setImageTintList(
            view,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.message_input_button_on else R.color.message_input_button_off
                )
            )
        )
    }

    /**
     * The delayed transition starts before visibility changes so the GONE to VISIBLE switch is
     * animated; hiding, or showing an already visible button, is not animated.
     */
    private fun configureSendButton(shouldShow: Boolean, enabled: Boolean) {
        if (shouldShow && sendButton.visibility == View.GONE) {
            transitionHelper.beginDelayedTransition(
                viewBinding.inputContainer,
                tv.twitch.android.shared.messageinput.impl.R.string.transition_message_input_send_show
            )
        }
        sendButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        sendButton.imageTintList = ContextCompat.getColorStateList(context, R.color.text_link)
        sendButton.isEnabled = enabled
        // A disabled button stays visible but at half opacity.
        sendButton.alpha = if (enabled) 1.0f else 0.5f
    }

    /**
     * Kept as a field, unlike the other rules, because render updates its moderator flag from each
     * state; it starts as non-moderator.
     */
    internal val moderationAutocompleteRule = ModerationAutoCompleteRule(false)

    /**
     * Builds a new adapter and new mention and emote rules on each call and stores the adapter. A
     * threshold of 1 lets suggestions appear after a single character of a token.
     */
    internal fun setupAutoComplete(
        emoteAutoCompleteMapProvider: EmoteAutoCompleteMapProvider,
        userAutoCompleteMapProvider: ChatUserAutoCompleteMapProvider?,
        commandAutoCompleteMapProvider: ChatCommandAutoCompleteMapProvider?,
        animatedEmotesUrlUtil: AnimatedEmotesUrlUtil
    ) {
        val autoCompleteAdapter = AutoCompleteAdapter(context, animatedEmotesUrlUtil).also { autoCompleteAdapter = it }
        val mentionAutocompleteRule = MentionAutoCompleteRule()
        val emoteAutocompleteRule = EmoteAutoCompleteRule()
        // hook it up
        viewBinding.messageInput.setAdapter(autoCompleteAdapter)
        viewBinding.messageInput.setThreshold(1)

        viewBinding.messageInput.setTokenizer(object : MultiAutoCompleteTextView.Tokenizer {
            // Only text before the cursor is examined, and the largest start any rule reports
            // wins; e.g. if the mention rule gives 3 and the emote rule gives 7, the token starts
            // at 7, and if all rules give negative values the start is 0.
            override fun findTokenStart(text: CharSequence, cursor: Int): Int {
                val bounded = text.subSequence(0, cursor)
                // the latest token start among all rules wins
                return bounded.let {
                    Math.max(
                        0,
                        mentionAutocompleteRule.findTokenStart(it)
                    )
                }.let {
                    Math.max(
                        it,
                        moderationAutocompleteRule.findTokenStart(bounded)
                    )
                }.let { Math.max(it, emoteAutocompleteRule.findTokenStart(bounded)) }
            }

            // Scans forward from the cursor to the first whitespace; for "@ann hi" with cursor 2
            // the end is 4, and with no whitespace after the cursor it is the text length.
            override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
                val len = text.length

                for (i in cursor until len) {
                    if (Character.isWhitespace(text[i])) {
                        return i
                    }
                }

                return len
            }

            // "Kappa" becomes "Kappa " while "Kappa " is returned unchanged, so a chosen
            // suggestion is never followed by two spaces.
            override fun terminateToken(text: CharSequence): CharSequence {
                // add a space after the token

                return if (Character.isWhitespace(text[text.length - 1])) {
                    text
                } else
                    "$text "
            }
        })
        // Each change picks the suggestion source from the text up to the end of the inserted
        // range, start + count; typing one character at index 5 checks the first 6 characters.
        // Rules are tried in order: mention or a pending user command, then emote, then
        // moderation, and the first match wins.
        viewBinding.messageInput.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's current text rather than charSequence; every non-empty change
                // pushes the full text, and clearing the field pushes an empty string.
                if (enteredText.isNotEmpty()) {
                    pushEvent(MessageInputPresenter.UpdateEvent.View.TextInputChanged(enteredText))
                    val subSequence = enteredText.substring(0, start + count)
                    if (mentionAutocompleteRule.canAutoComplete(subSequence) || isCommandFlag) {
                        viewBinding.messageInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        autoCompleteAdapter.setAutoCompleteMapProvider(userAutoCompleteMapProvider)
                        isCommandFlag = false
                    } else if (emoteAutocompleteRule.canAutoComplete(subSequence)) {
                        viewBinding.messageInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        autoCompleteAdapter.setAutoCompleteMapProvider(emoteAutoCompleteMapProvider)
                    } else if (moderationAutocompleteRule.canAutoComplete(subSequence)) {
                        viewBinding.messageInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        autoCompleteAdapter.setAutoCompleteMapProvider(commandAutoCompleteMapProvider)
                    } else {
                        // Hides list if no token is present
                        viewBinding.messageInput.setDropDownHeight(0)
                    }
                    //Below check is to flag that a command against the Users list has began
                    isCommandFlag = moderationAutocompleteRule.isCommandAgainstUser(subSequence)
                } else {
                    pushEvent(MessageInputPresenter.UpdateEvent.View.TextInputChanged(""))
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun afterTextChanged(editable: Editable) {}
        })

        // Only String items push SuggestionCompleted; the view itself replaces the token using the
        // tokenizer.
        viewBinding.messageInput.setOnItemClickListener { adapterView, _, position, _ ->
            val item = adapterView.getItemAtPosition(position)
            if (item is String) {
                pushEvent(MessageInputPresenter.UpdateEvent.View.SuggestionCompleted(item))
            }
        }
    }

    /**
     * Replaces the whole text; when focusing, the cursor moves to the end, and null text leaves
     * the selection as it is.
     */
    internal fun setInputText(text: CharSequence?, focus: Boolean) {
        viewBinding.messageInput.setText(text)

        if (focus) {
            showKeyboardAndFocus()
            text?.length?.let { viewBinding.messageInput.setSelection(it) }
        }
    }

    internal fun setListener(listener: IMessageInputListener) {
        this.messageInputListener = listener
    }

    /**
     * Appends at the end whatever the cursor position, with a trailing space, so the next typed
     * word does not join the name; the cursor then moves to the end.
     */
    internal fun appendMentionedUsername(username: String) {
        viewBinding.messageInput.append("@$username ")
        viewBinding.messageInput.setSelection(viewBinding.messageInput.text.length)
        viewBinding.messageInput.requestFocus()
        InputMethodManagerWrapper.showKeyboard(viewBinding.messageInput, 0)
    }

    internal fun insertStringIntoMessageInput(text: String) {
        Utility.insertStringIntoEditText(text, viewBinding.messageInput)
    }

    /**
     * Only a key-down event is dispatched, which deletes as a single DEL press would.
     */
    internal fun pushDeleteKeyClick() {
        viewBinding.messageInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Also clears focus, so the input does not keep the cursor after the keyboard closes.
     */
    internal fun hideKeyboard() {
        if (isKeyboardVisible) {
            InputMethodManagerWrapper.hideKeyboardImmediate(viewBinding.messageInput)
            viewBinding.messageInput.clearFocus()
        }
    }

    internal fun showKeyboardAndFocus() {
        viewBinding.messageInput.requestFocus()
        InputMethodManagerWrapper.showKeyboard(viewBinding.messageInput, 0)
    }

    /**
     * Full snapshot that render applies; the keyboard flag is stored for hideKeyboard rather than
     * acted on directly.
     */
    data class State(
        val isVisible: Boolean,
        val inputHint: StringResource,
        val isMessageInputEnabled: Boolean,
        val isMessageInputHighlighted: Boolean,
        val isSendMessageVisible: Boolean,
        val isSendMessageEnabled: Boolean,
        val isBitsPickerButtonVisible: Boolean,
        val isBitsPickerButtonSelected: Boolean,
        val isEmotePickerButtonVisible: Boolean,
        val isEmotePickerButtonSelected: Boolean,
        val isModerator: Boolean,
        val isKeyboardVisible: Boolean) : ViewDelegateState
}
