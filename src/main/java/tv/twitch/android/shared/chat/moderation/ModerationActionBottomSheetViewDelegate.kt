/*
 * Binds a ModerationBottomSheetViewState to the sheet's header (name, name colour, account
 * creation date, message) and to each action view's visibility and click listener. Each click
 * pushes a ModerationActionButtonEvent through RxViewDelegate carrying the ids and text of the
 * state it was rendered with. Listeners are set again on every render, so a click always acts on
 * the latest rendered user and message.
 */
package tv.twitch.android.shared.chat.moderation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import java.text.DateFormat
import java.util.Date
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.chat.R

/**
 * The moderation sheet of a chat user (and the message it was opened on): the actions that fit the
 * user's state in the channel, each a tap away.
 */
class ModerationActionBottomSheetViewDelegate(
    context: Context,
    inflater: LayoutInflater
) : RxViewDelegate<ModerationBottomSheetViewState, ModerationActionBottomSheetViewDelegate.ModerationActionButtonEvent>(
    context,
    inflater.inflate(R.layout.chat_moderation_menu, null, false)
) {

    /**
     * The sheet can open on a user with no message, so most events carry a nullable messageId.
     * Delete needs a real id and Copy needs real text, because render only builds each of them
     * once that value is non-null.
     */
    sealed class ModerationActionButtonEvent : ViewDelegateEvent {
        data class Ban(val messageId: String?, val channelId: String, val username: String) : ModerationActionButtonEvent()
        data class Timeout(val messageId: String?, val channelId: String, val username: String) : ModerationActionButtonEvent()
        data class Unban(val messageId: String?, val channelId: String, val username: String) : ModerationActionButtonEvent()
        data class Untimeout(val messageId: String?, val channelId: String, val username: String) : ModerationActionButtonEvent()
        data class Mod(val messageId: String?, val channelId: String, val username: String) : ModerationActionButtonEvent()
        data class Unmod(val messageId: String?, val channelId: String, val username: String) : ModerationActionButtonEvent()
        data class Delete(val messageId: String, val channelId: String, val rawMessageString: String?) : ModerationActionButtonEvent()
        data class Copy(val messageId: String?, val channelId: String, val rawMessageString: String) : ModerationActionButtonEvent()
        data class UserAction(val messageId: String?, val username: String, val rawMessageString: String?) : ModerationActionButtonEvent()
    }

    /**
     * All views are looked up once, when the delegate is built from the inflated layout, and
     * reused by every render.
     */
    private val username: TextView = findView(R.id.username)
    private val createdDate: TextView = findView(R.id.created_date)
    private val message: TextView = findView(R.id.message)
    private val copy: View = findView(R.id.mod_action_copy)
    private val delete: View = findView(R.id.mod_action_delete)
    private val userActions: View = findView(R.id.mod_user_actions)
    private val timeout: View = findView(R.id.mod_action_timeout)
    private val untimeout: View = findView(R.id.mod_action_untimeout)
    private val ban: View = findView(R.id.mod_action_ban)
    private val unban: View = findView(R.id.mod_action_unban)
    private val grantModerator: View = findView(R.id.mod_grant_moderator)
    private val revokeModerator: View = findView(R.id.mod_revoke_moderator)

    /**
     * Visibility is worked out again from the state on every call, so each button's show and hide
     * depends only on the state passed in, not on earlier renders.
     */
    override fun render(state: ModerationBottomSheetViewState) {
        username.text = state.username
        username.setTextColor(state.nameColor)
        createdDate.visibilityForBoolean(state.createDateMillis != null)
        // The date uses DateFormat's default date style and the device's default locale. It is
        // shown only when createDateMillis is present.
        state.createDateMillis?.let { createdDate.text = DateFormat.getDateInstance().format(Date(it)) }
        message.visibilityForBoolean(state.rawMessage != null)
        message.text = state.rawMessage

        // Message actions need a message; a deleted one can't be deleted again.
        val messageId = state.messageId
        val rawMessage = state.rawMessage
        // Copy is shown only with text to copy, and its listener captures that non-null text.
        copy.visibilityForBoolean(rawMessage != null)
        rawMessage?.let { copy.setOnClickListener { pushEvent(ModerationActionButtonEvent.Copy(messageId, state.channelId, rawMessage)) } }
        // For example, messageId "abc" with messageHasBeenDeleted = true hides Delete. A null
        // messageId hides it whatever the flag says.
        delete.visibilityForBoolean(messageId != null && !state.messageHasBeenDeleted)
        messageId?.let { id -> delete.setOnClickListener { pushEvent(ModerationActionButtonEvent.Delete(id, state.channelId, rawMessage)) } }

        // Visibility comes from the state, but the listener is always set, and its event may carry
        // a null messageId and rawMessage.
        userActions.visibilityForBoolean(state.showMoreUserActions)
        userActions.setOnClickListener { pushEvent(ModerationActionButtonEvent.UserAction(messageId, state.username, rawMessage)) }

        // A banned user can only be unbanned, a timed out one only have the timeout lifted.
        timeout.visibilityForBoolean(!state.isBanned && !state.isTimedOut)
        // Timeout and Ban share the same condition. With isTimedOut = true and isBanned = false,
        // only Untimeout shows among these four. If both flags are true, Untimeout and Unban both
        // show.
        timeout.setOnClickListener { pushEvent(ModerationActionButtonEvent.Timeout(messageId, state.channelId, state.username)) }
        untimeout.visibilityForBoolean(state.isTimedOut)
        untimeout.setOnClickListener { pushEvent(ModerationActionButtonEvent.Untimeout(messageId, state.channelId, state.username)) }
        ban.visibilityForBoolean(!state.isBanned && !state.isTimedOut)
        ban.setOnClickListener { pushEvent(ModerationActionButtonEvent.Ban(messageId, state.channelId, state.username)) }
        unban.visibilityForBoolean(state.isBanned)
        unban.setOnClickListener { pushEvent(ModerationActionButtonEvent.Unban(messageId, state.channelId, state.username)) }

        // Only the broadcaster makes or removes moderators.
        grantModerator.visibilityForBoolean(state.isCurrentUserBroadcaster && !state.isMod)
        // With isCurrentUserBroadcaster = true and isMod = false, only Grant shows. For anyone who
        // is not the broadcaster, both moderator buttons stay hidden whatever isMod is.
        grantModerator.setOnClickListener { pushEvent(ModerationActionButtonEvent.Mod(messageId, state.channelId, state.username)) }
        revokeModerator.visibilityForBoolean(state.isCurrentUserBroadcaster && state.isMod)
        revokeModerator.setOnClickListener { pushEvent(ModerationActionButtonEvent.Unmod(messageId, state.channelId, state.username)) }
    }
}
