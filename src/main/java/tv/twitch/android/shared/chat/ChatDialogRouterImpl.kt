/*
 * Opens chat dialogs from a given activity. The ignore-reason dialog goes through a controller.
 * The emote card is a dialog fragment shown through the injected fragment router, and only for a
 * logged-in account. Its arguments travel in a Bundle, including tracking metadata built from
 * optional channel and sender details, with nulls mostly turned into empty strings.
 */
package tv.twitch.android.shared.chat

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.emotecard.EmoteCardTrackingMetadata
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.chat.emotecard.EmoteCardDialogFragment
import tv.twitch.android.shared.chat.ignorereason.IgnoreReasonDialogController
import tv.twitch.android.shared.chat.pub.ChatDialogRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

class ChatDialogRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val accountManager: TwitchAccountManager
) : ChatDialogRouter {
    /**
     * The display name is resolved against the activity, and the fixed "chat_command" string is
     * passed along with the user's name and ID.
     */
    override fun showIgnoreReasonDialog(activity: FragmentActivity, user: UserModel) {
        IgnoreReasonDialogController(
            fragmentRouter,
            activity,
            user.internationalDisplayName(activity),
            user.name,
            user.id,
            "chat_command"
        ).showDialog()
    }

    override fun showEmoteCardDialog(
        activity: FragmentActivity,
        emoteId: String,
        channelId: Int?,
        channelName: String?,
        userName: String?,
        userId: Int?,
        messageSource: String,
        screenName: String,
        metadata: ChatModeMetadata?,
        onFragmentResult: (Any) -> Unit
    ) {
        // Signed-out users get no dialog, and onFragmentResult is never called.
        if (accountManager.isLoggedIn) {
            val emoteCardDialogFragment = EmoteCardDialogFragment()

            // Arguments are keyed by fixed strings; metadata may be null and is stored as null.
            val arguments = Bundle().apply {
                putString("emoteId", emoteId)
                putParcelable(
                    "parcelableEmoteCardTrackingMetadata",
                    getEmoteCardTrackingMetadata(channelId, channelName, userName, userId, messageSource)
                )
                putParcelable(
                    "parcelableChatModeMetadata",
                    metadata
                )
                putString("screenName", screenName)
            }

            emoteCardDialogFragment.run {
                this.arguments = arguments
                setOnFragmentResultListener(onFragmentResult)
            }

            fragmentRouter.showDialogFragmentIfEmpty(
                activity,
                emoteCardDialogFragment,
                "EmoteCardDialogTag"
            )
        }
    }

    /**
     * A missing channel ID, channel name or sender name becomes an empty string, while a missing
     * userId stays null; for example, channelId 42 becomes "42".
     */
    private fun getEmoteCardTrackingMetadata(
        channelId: Int?,
        channelName: String?,
        userName: String?,
        userId: Int?,
        messageSource: String
    ): EmoteCardTrackingMetadata {
        return EmoteCardTrackingMetadata(
            chatChannelId = channelId?.toString() ?: "",
            chatChannelName = channelName ?: "",
            location = messageSource,
            senderName = userName ?: "",
            referrerUserId = userId?.toString()
        )
    }
}
