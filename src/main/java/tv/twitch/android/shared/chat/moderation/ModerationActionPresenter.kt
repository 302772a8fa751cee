/*
 * Lets a moderator pick a moderation action for a chat user from a bottom sheet, reports the
 * choice to observers, and carries it out. showActionPicker opens the sheet, and the sheet's
 * result listener sends each confirmed ModerationActionEvent to eventDispatcher first and to
 * onModActionConfirmed second. Network actions go through moderationApi inside asyncSubscribe.
 * Each response code is mapped to an optional error string, which is posted into chat as a system
 * message, while success posts nothing. Copying a message makes no API call: it writes the raw
 * text to the clipboard and shows a toast.
 */
package tv.twitch.android.shared.chat.moderation

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.CopyToClipboardHelper
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.chat.pub.BanUserResponseCode
import tv.twitch.android.shared.chat.pub.DeleteMessageResponseCode
import tv.twitch.android.shared.chat.pub.ModUserResponseCode
import tv.twitch.android.shared.chat.pub.UnbanOrUntimeoutUserResponseCode
import tv.twitch.android.shared.chat.pub.UnmodUserResponseCode
import tv.twitch.android.shared.chat.pub.api.ModerationApi
import tv.twitch.android.util.ToastUtil

/**
 * All collaborators are injected. The activity is used both to host the bottom sheet and to back
 * the router call, and the chat dispatcher is the only place where failures become visible to the
 * user.
 */
class ModerationActionPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val moderationApi: ModerationApi,
    private val chatMessagesDispatcher: ChatMessagesDispatcher,
    private val copyToClipboardHelper: CopyToClipboardHelper,
    private val toastUtil: ToastUtil,
    private val fragmentRouter: IFragmentRouter
) : BasePresenter() {

    /**
     * Carries every confirmed action to outside observers, including ShowUser, for which this
     * class does nothing itself.
     */
    private val eventDispatcher = EventDispatcher<ModerationActionEvent>()

    /**
     * userId may be null, but channelId, username, displayName and the three role flags are always
     * passed on unchanged to the bottom sheet, which builds its action list from them. The fixed
     * tag string is handed to the router together with the fragment.
     */
    fun showActionPicker(userId: Int?, channelId: Int, username: String, displayName: String, isModerator: Boolean, isBroadcaster: Boolean, isSelf: Boolean) {
        fragmentRouter.showDialogFragmentIfEmpty(
            fragmentActivity,
            ModerationActionBottomSheetFragment(userId, channelId, username, displayName, isModerator, isBroadcaster, isSelf).apply {
                // The listener is attached before the fragment reaches the router, so a result
                // from this sheet instance always reaches both handlers below.
                setOnFragmentResultListener {
                    // The event is pushed before the action runs, so observers hear about it as
                    // soon as it is confirmed, without waiting for the API response.
                    eventDispatcher.pushEvent(it)
                    onModActionConfirmed(it)
                }
            },
            "ModerationActionBottomSheetFragmentTag"
        )
    }

    fun eventObserver(): Flowable<ModerationActionEvent> = eventDispatcher.eventObserver()

    private fun onModActionConfirmed(event: ModerationActionEvent) {
        when (event) {
            is ModerationActionEvent.ShowUser -> {
            }
            is ModerationActionEvent.Ban -> {
                // A ban reuses the timeout endpoint with no duration and only a named reason. The
                // Timeout branch passes a duration instead and gives no reason.
                asyncSubscribe(moderationApi.banUserFromChannel(event.channelId, event.username, reason = event.reason)) {
                    when (it) {
                        // In every branch, a SUCCESS result maps to null, so the ?.let below is
                        // skipped and nothing is added to chat. Any code not listed falls to the
                        // generic error string.
                        BanUserResponseCode.SUCCESS -> null
                        BanUserResponseCode.FORBIDDEN -> R.string.moderation_error_forbidden
                        BanUserResponseCode.TARGET_NOT_FOUND -> R.string.moderation_error_invalid_target
                        BanUserResponseCode.TARGET_IS_SELF -> R.string.moderation_error_ban_target_self
                        BanUserResponseCode.TARGET_IS_ANONYMOUS -> R.string.moderation_error_ban_target_anon
                        BanUserResponseCode.TARGET_IS_MOD -> R.string.moderation_error_ban_target_mod
                        BanUserResponseCode.TARGET_IS_BROADCASTER -> R.string.moderation_error_ban_target_broadcaster
                        BanUserResponseCode.TARGET_IS_STAFF -> R.string.moderation_error_ban_target_staff
                        BanUserResponseCode.TARGET_IS_ADMIN -> R.string.moderation_error_ban_target_admin
                        BanUserResponseCode.TARGET_IS_GLOBAL_MOD -> R.string.moderation_error_ban_target_global_mod
                        // This string is shared with the Timeout branch, because a user who is
                        // already banned cannot be banned or timed out again.
                        BanUserResponseCode.TARGET_ALREADY_BANNED -> R.string.moderation_error_target_banned
                        else -> R.string.generic_something_went_wrong
                    }?.let { errorString ->
                        chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(errorString), false)
                    }
                }
            }
            is ModerationActionEvent.Unban -> {
                // Unban and Untimeout send the same request. The only difference is the message
                // shown for TARGET_NOT_BANNED.
                asyncSubscribe(moderationApi.unbanUserFromChannel(event.channelId, event.username)) {
                    when (it) {
                        UnbanOrUntimeoutUserResponseCode.SUCCESS -> null
                        UnbanOrUntimeoutUserResponseCode.FORBIDDEN -> R.string.moderation_error_forbidden
                        UnbanOrUntimeoutUserResponseCode.TARGET_NOT_FOUND -> R.string.moderation_error_invalid_target
                        // This is the unban wording. The Untimeout branch maps the same code to a
                        // "not timed out" string.
                        UnbanOrUntimeoutUserResponseCode.TARGET_NOT_BANNED -> R.string.moderation_error_target_not_banned
                        else -> R.string.generic_something_went_wrong
                    }?.let { errorString ->
                        chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(errorString), false)
                    }
                }
            }
            is ModerationActionEvent.Timeout -> {
                // The duration is passed as the third positional argument of the ban call. The
                // codes are the same ones as for a ban, but the self, anon, mod, broadcaster,
                // staff, admin and global-mod cases use strings that speak of a timeout instead.
                asyncSubscribe(moderationApi.banUserFromChannel(event.channelId, event.username, event.duration)) {
                    when (it) {
                        BanUserResponseCode.SUCCESS -> null
                        BanUserResponseCode.FORBIDDEN -> R.string.moderation_error_forbidden
                        BanUserResponseCode.TARGET_NOT_FOUND -> R.string.moderation_error_invalid_target
                        BanUserResponseCode.TARGET_IS_SELF -> R.string.moderation_error_timeout_target_self
                        BanUserResponseCode.TARGET_IS_ANONYMOUS -> R.string.moderation_error_timeout_target_anon
                        BanUserResponseCode.TARGET_IS_MOD -> R.string.moderation_error_timeout_target_mod
                        BanUserResponseCode.TARGET_IS_BROADCASTER -> R.string.moderation_error_timeout_target_broadcaster
                        BanUserResponseCode.TARGET_IS_STAFF -> R.string.moderation_error_timeout_target_staff
                        BanUserResponseCode.TARGET_IS_ADMIN -> R.string.moderation_error_timeout_target_admin
                        BanUserResponseCode.TARGET_IS_GLOBAL_MOD -> R.string.moderation_error_timeout_target_global_mod
                        BanUserResponseCode.TARGET_ALREADY_BANNED -> R.string.moderation_error_target_banned
                        else -> R.string.generic_something_went_wrong
                    }?.let { errorString ->
                        chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(errorString), false)
                    }
                }
            }
            is ModerationActionEvent.Untimeout -> {
                // This is the same unbanUserFromChannel call as Unban. It makes no separate
                // untimeout request.
                asyncSubscribe(moderationApi.unbanUserFromChannel(event.channelId, event.username)) {
                    when (it) {
                        UnbanOrUntimeoutUserResponseCode.SUCCESS -> null
                        UnbanOrUntimeoutUserResponseCode.FORBIDDEN -> R.string.moderation_error_forbidden
                        UnbanOrUntimeoutUserResponseCode.TARGET_NOT_FOUND -> R.string.moderation_error_invalid_target
                        UnbanOrUntimeoutUserResponseCode.TARGET_NOT_BANNED -> R.string.moderation_error_target_not_timed_out
                        else -> R.string.generic_something_went_wrong
                    }?.let { errorString ->
                        chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(errorString), false)
                    }
                }
            }
            is ModerationActionEvent.Mod -> {
                // Modding tells apart only FORBIDDEN and TARGET_NOT_FOUND. Every other failure
                // code shows the generic error.
                asyncSubscribe(moderationApi.modUser(event.channelId, event.username)) {
                    when (it) {
                        ModUserResponseCode.SUCCESS -> null
                        ModUserResponseCode.FORBIDDEN -> R.string.moderation_error_forbidden
                        ModUserResponseCode.TARGET_NOT_FOUND -> R.string.moderation_error_invalid_target
                        else -> R.string.generic_something_went_wrong
                    }?.let { errorString ->
                        chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(errorString), false)
                    }
                }
            }
            is ModerationActionEvent.Unmod -> {
                // Unmodding uses the same three-way mapping as modding, with its own response-code
                // type.
                asyncSubscribe(moderationApi.unmodUser(event.channelId, event.username)) {
                    when (it) {
                        UnmodUserResponseCode.SUCCESS -> null
                        UnmodUserResponseCode.FORBIDDEN -> R.string.moderation_error_forbidden
                        UnmodUserResponseCode.TARGET_NOT_FOUND -> R.string.moderation_error_invalid_target
                        else -> R.string.generic_something_went_wrong
                    }?.let { errorString ->
                        chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(errorString), false)
                    }
                }
            }
            is ModerationActionEvent.DeleteMessage -> {
                // A message is deleted by channelId and messageId, not by username. Only FORBIDDEN
                // and the broadcaster and moderator targets get specific text, and every other
                // failure shows the generic error.
                asyncSubscribe(moderationApi.deleteMessage(event.channelId, event.messageId)) {
                    when (it) {
                        DeleteMessageResponseCode.SUCCESS -> null
                        DeleteMessageResponseCode.FORBIDDEN -> R.string.moderation_error_forbidden
                        // The message shown depends on who the target is. Messages from the
                        // broadcaster or a moderator cannot be deleted through this call.
                        DeleteMessageResponseCode.TARGET_IS_BROADCASTER -> R.string.moderation_error_delete_broadcaster
                        DeleteMessageResponseCode.TARGET_IS_MODERATOR -> R.string.moderation_error_delete_mod
                        else -> R.string.generic_something_went_wrong
                    }?.let { errorString ->
                        chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(errorString), false)
                    }
                }
            }
            is ModerationActionEvent.CopyMessage -> {
                // put in the clipboard
                copyToClipboardHelper.copyTextToClipboard(event.rawMessageString)
                // show a little toast
                toastUtil.showToast(R.string.copied_to_clipboard_toast)
            }
        }
    }
}
