/*
 * Handles the /block and /unblock chat commands by resolving the typed username to a user id, then
 * blocking or unblocking that id in chat context through the blocked-users manager. The work
 * starts inside parseChatCommand as an asynchronous chain, and its outcome shows only as a success
 * or error toast, so executeChatCommand and onDestroy have nothing left to do.
 */
package tv.twitch.android.shared.chat.command

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.blocking.pub.BlockContext
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class BlockAndUnblockCommandInterceptor @Inject constructor(
    private val activity: FragmentActivity,
    private val userApi: ICoreUserApi,
    private val toastUtil: ToastUtil,
    private val blockedUsersManager: BlockedUsersManager
) : ChatCommandInterceptor {
    override fun parseChatCommand(
        input: Array<String>,
        channelInfo: ChannelInfo?,
        broadcastId: Long?
    ): ChatCommandAction {
        // A command needs both a name and a username, so a bare "/block" yields NoOp and the
        // coordinator tries the other interceptors.
        if (input.size < 2) {
            return ChatCommandAction.NoOp
        }

        // Only the second word is used as the target; anything after it, as in "/block alice now",
        // is ignored.
        val username = input[1]
        val command = input[0]
        when {
            // Matching ignores case, so "/BLOCK" is handled too.
            command.equals("/block", ignoreCase = true) -> {
                val blockTarget = userApi.getUserId(username, false)
                    .flatMapCompletable {
                        blockedUsersManager.blockUser(
                            null,
                            it,
                            BlockContext.CHAT
                        )
                    }

                blockTarget.async().safeSubscribe(
                    {
                        toastUtil.showToast(
                            activity.getString(
                                R.string.block_user_from_chat_snackbar,
                                username
                            ), Toast.LENGTH_LONG
                        )
                    },
                    {
                        toastUtil.showToast(
                            activity.getString(R.string.block_error),
                            Toast.LENGTH_LONG
                        )
                    }
                )

                // Returned right after subscribing, before the lookup or block finishes, so
                // BlockUser means the request was started, not that it succeeded.
                return ChatCommandAction.BlockUser
            }

            command.equals("/unblock", ignoreCase = true) -> {
                val unblockTarget = userApi.getUserId(username, false)
                    .flatMapCompletable { blockedUsersManager.unblockUser(it) }

                unblockTarget.async().safeSubscribe(
                    {
                        toastUtil.showToast(
                            activity.getString(
                                R.string.unblock_user_from_chat_snackbar,
                                username
                            ), Toast.LENGTH_LONG
                        )
                    },
                    {
                        toastUtil.showToast(
                            activity.getString(R.string.unblock_error),
                            Toast.LENGTH_LONG
                        )
                    }
                )

                return ChatCommandAction.UnblockUser
            }

            else -> return ChatCommandAction.NoOp
        }
    }

    /**
     * Nothing to run here, because the block or unblock was already started while parsing.
     */
    override fun executeChatCommand(command: ChatCommandAction) {
        // no-op
    }

    /**
     * The interceptor holds no disposables or other fields that need releasing.
     */
    override fun onDestroy() {
        // no-op
    }

    companion object
}
