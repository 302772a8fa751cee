/*
 * Shows the unban request bottom sheet: a text box for the request, Submit and Cancel buttons, and
 * a list of the user's past chat messages. `render` switches the view between three presenter
 * states: editing, submitting, and submitted. User actions go back out as
 * `ComposeUnbanRequestEvent`s through `pushEvent`. While the user types, a text watcher keeps the
 * Submit button enabled only when the input has non-blank text.
 */
package tv.twitch.android.shared.chat.banned

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.setupDefaultColors
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.ui.elements.GlideHelper

/**
 * Short alias so the `RxViewDelegate` type parameter and `render` signature stay readable.
 */
typealias StateType = ComposeUnbanRequestDialogPresenter.State

/**
 * The layout is inflated with no parent, so the bottom sheet host supplies the final layout
 * parameters.
 */
class ComposeUnbanRequestViewDelegate(context: Context, inflater: LayoutInflater) :
    RxViewDelegate<StateType, ComposeUnbanRequestEvent>(
        context,
        inflater.inflate(R.layout.unban_request_bottom_sheet, null, false)
    ) {

    private val messageContainer = findView<LinearLayout>(R.id.chat_history_container)
    private val requestInput = findView<EditText>(R.id.unban_request_input)
    private val submitButton = findView<TextView>(R.id.confirm_button)
    private val cancelButton = findView<TextView>(R.id.cancel_button)

    private val textInputListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the EditText itself rather than `s`. Whitespace-only input such as "   "
            // leaves Submit disabled.
            submitButton.isEnabled = !requestInput.text.isNullOrBlank()
        }

    }

    /**
     * Only Cancel is wired here. Submit's listener needs a channel id, which arrives only with an
     * `InputRequest` state.
     */
    init {
        requestInput.addTextChangedListener(textInputListener)
        cancelButton.setOnClickListener { pushEvent(ComposeUnbanRequestEvent.Cancel) }
    }

    override fun render(state: StateType) {
        when(state) {
            is ComposeUnbanRequestDialogPresenter.State.InputRequest -> {
                requestInput.isEnabled = true
                // `setText` on the next line also fires `textInputListener`, which recomputes this
                // flag from the new text. Both paths apply the same not-blank rule.
                submitButton.isEnabled = !state.initialMessage.isNullOrBlank()
                requestInput.setText(state.initialMessage)
                // Each `InputRequest` render replaces the listener, so it uses that state's
                // `channelId`. The message text is read when the click happens, not when the state
                // is rendered.
                submitButton.setOnClickListener {
                    pushEvent(
                        ComposeUnbanRequestEvent.Confirm(
                            state.channelId,
                            requestInput.text.toString()
                        )
                    )
                }
                // The history is rebuilt on every `InputRequest` render, so repeated renders do
                // not duplicate rows.
                addMessageHistory(state.messageHistory)
            }
            // Locks the input and Submit while the request is in flight. Only a later
            // `InputRequest` render turns them back on.
            ComposeUnbanRequestDialogPresenter.State.Submitting -> {
                requestInput.isEnabled = false
                submitButton.isEnabled = false
            }
            is ComposeUnbanRequestDialogPresenter.State.RequestSubmitted -> {
                // Shown for 10 seconds (10000 ms). Undo carries the submitted request's id and
                // body so the presenter can act on that exact request.
                Snackbar.make(
                    contentView,
                    CoreStringsR.string.unban_request_submitted,
                    TimeUnit.SECONDS.toMillis(10L).toInt()
                ).setAction(
                    CoreStringsR.string.undo
                ) {
                    pushEvent(
                        ComposeUnbanRequestEvent.Undo(
                            state.channelId,
                            state.requestId,
                            state.requestBody
                        )
                    )
                }.setupDefaultColors()
                    .show()
            }
        }
    }

    /**
     * Fills `messageContainer` with one alt-coloured body-text row per message.
     */
    private fun addMessageHistory(messages: List<Spanned>) {
        messageContainer.removeAllViews()

        val verticalMargin = context.resources.getDimensionPixelSize(
            CoreResourcesR.dimen.default_margin_double
        )

        val textLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The same params object is shared by all rows, giving each row a bottom margin of
            // `default_margin_double`.
            setMargins(0, 0, 0, verticalMargin)
        }

        val altTextColor = ContextCompat.getColor(context, CoreResourcesR.color.text_alt)

        // Rows are added in reverse list order. For `[a, b, c]` the container shows c, then b,
        // then a, from top to bottom.
        messages.asReversed().forEach { line ->
            val textView = TextView(context, null, CoreResourcesR.style.BodyText).also { tv ->
                tv.setTextColor(altTextColor)
                tv.setText(line, TextView.BufferType.SPANNABLE)
                tv.layoutParams = textLayoutParams
            }

            messageContainer.addView(textView)
            // Runs after `addView`, so any images referenced by the text's spans load into a view
            // that is already in the hierarchy.
            GlideHelper.loadImagesFromSpanned(context, line, textView)
        }
    }
}
