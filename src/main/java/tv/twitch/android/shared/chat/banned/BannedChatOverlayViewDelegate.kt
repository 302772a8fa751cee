/*
 * Renders the banned-chat overlay from a presenter state and turns taps on its buttons into view
 * events. Each state branch sets the visibility of all five views: banned text, request button,
 * divider, subtext and view-note button. Because of this, a render never depends on what an
 * earlier state left showing. The two date states fill the subtext from a string resource with the
 * submission date. Click listeners are bound inside the branches, so each one captures the state
 * that was rendered most recently.
 */
package tv.twitch.android.shared.chat.banned

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.shared.chat.R

/**
 * The layout is inflated with no parent, and the result is handed to the base class as this
 * delegate's content view.
 */
class BannedChatOverlayViewDelegate constructor(context: Context) :
    RxViewDelegate<BannedChatPresenter.State, BannedChatViewEvent>(
        context,
        LayoutInflater.from(context).inflate(R.layout.banned_chat_overlay, null, false)
    ) {

    private val bannedText = findView<TextView>(R.id.banned_text)
    private val subtext = findView<TextView>(R.id.banned_subtext)
    private val requestButton = findView<TextView>(R.id.button_request)
    private val viewNoteButton = findView<TextView>(R.id.button_view_note)
    private val divider = findView<View>(R.id.divider)

    override fun render(state: BannedChatPresenter.State) {
        when (state) {
            is BannedChatPresenter.State.Banned -> {
                // Option to send request
                bannedText.visibility = View.VISIBLE
                requestButton.visibility = View.VISIBLE
                divider.visibility = View.GONE
                subtext.visibility = View.GONE
                viewNoteButton.visibility = View.GONE
                // The listener is rebound on every Banned render, so a tap submits the channelId
                // of the latest state rather than an earlier one.
                requestButton.setOnClickListener {
                    pushEvent(BannedChatViewEvent.SubmitRequest(channelId = state.channelId))
                }
            }
            is BannedChatPresenter.State.BannedNoRequest -> {
                // No unban request option
                bannedText.visibility = View.VISIBLE
                requestButton.visibility = View.GONE
                divider.visibility = View.GONE
                subtext.visibility = View.GONE
                viewNoteButton.visibility = View.GONE
            }
            is BannedChatPresenter.State.RequestPending -> {
                // Request made, text showing date of request
                bannedText.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                subtext.visibility = View.VISIBLE
                requestButton.visibility = View.GONE
                viewNoteButton.visibility = View.GONE
                // The request-made resource is formatted with dateSubmitted as its argument.
                subtext.text = contentView.context.getString(
                    StringR.string.banned_chat_request_made,
                    state.dateSubmitted
                )
            }
            is BannedChatPresenter.State.RequestDenied -> {
                // view request denial note
                divider.visibility = View.VISIBLE
                subtext.visibility = View.VISIBLE
                bannedText.visibility = View.GONE
                requestButton.visibility = View.GONE
                subtext.text = contentView.context.getString(
                    StringR.string.banned_chat_request_denied,
                    state.dateSubmitted
                )
                // The note button shows only when the moderator message has non-blank text, so a
                // null, "" or "  " message hides it.
                viewNoteButton.visibilityForBoolean(!state.modMessage.isNullOrBlank())

                // The null check lets modMessage smart-cast to String for the event. A blank
                // message still gets a listener, but its button is hidden.
                if (state.modMessage != null) {
                    viewNoteButton.setOnClickListener {
                        pushEvent(
                            BannedChatViewEvent.ViewModeratorNote(
                                state.modMessage,
                                state.requestId,
                                state.channelInfo
                            )
                        )
                    }
                }
            }

        }
    }
}
