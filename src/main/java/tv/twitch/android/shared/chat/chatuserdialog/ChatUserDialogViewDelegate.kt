/*
 * Binds a chat user's action dialog onto an already inflated view: init looks up each row by id
 * under root, bind decides which rows stay visible and which labels they show, and setInProgress
 * swaps the content for a spinner while work is pending. Visibility comes from the optional
 * OptionsToShow filter, the gift configuration, and the caller's moderation permissions combined
 * with the user's ban, timeout and mod flags.
 */
package tv.twitch.android.shared.chat.chatuserdialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.social.ChatUser
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.chat.R
import tv.twitch.android.core.strings.R as StringsR

/**
 * A null optionsToShow skips every filter check in bind, so the viewInfo, follow, mention, whisper
 * and report rows keep the visibility the layout gives them.
 */
class ChatUserDialogViewDelegate(private val context: Context, private val root: View, private val optionsToShow: OptionsToShow?) {
    private val dialogContent: ViewGroup
    private val progressSpinner: View
    private val usernameText: TextView = root.findViewById(R.id.username);
    val viewInfoText: TextView
    val followText: TextView
    val giftSubText: TextView
    /**
     * Stays null until bind reaches the branch that shows the gift row.
     */
    var giftSubTextRes: StringResource? = null
        private set
    val mentionText: TextView
    val whisperText: TextView
    val ignoreText: TextView
    val reportText: TextView
    private val moderationSeparator: View
    val timeoutText: TextView
    val untimeoutText: TextView
    val banText: TextView
    val unbanText: TextView
    val modText: TextView
    val unmodText: TextView

    /**
     * Filtered option rows are only ever hidden here, never set back to visible, so the layout's
     * own visibility is what shows them.
     */
    fun bind(canModerate: Boolean, canManageModerators: Boolean, chatUser: ChatUser, giftSubUserActionConfiguration: GiftSubUserActionConfiguration, isFollowing: Boolean) {
        if (optionsToShow != null && !optionsToShow.viewInfo) {
            viewInfoText.visibility = View.GONE
        }
        if (optionsToShow != null && !optionsToShow.follow) {
            followText.visibility = View.GONE
        }
        // && binds tighter than ||, so the row is hidden when the filter excludes giftSub or when
        // the configuration is not visible, even if optionsToShow is null.
        if (optionsToShow != null && !optionsToShow.giftSub || !giftSubUserActionConfiguration.isVisible) {
            giftSubText.visibility = View.GONE
        } else {
            giftSubText.isEnabled = giftSubUserActionConfiguration.isEnabled
            val text = StringsR.string.gift_a_subscription
            giftSubText.text = context.getString(text)
            giftSubTextRes = StringResource.fromStringId(text)
        }
        if (optionsToShow != null && !optionsToShow.mention) {
            mentionText.visibility = View.GONE
        }
        if (optionsToShow != null && !optionsToShow.whisper) {
            whisperText.visibility = View.GONE
        }
        if (optionsToShow != null && !optionsToShow.report) {
            reportText.visibility = View.GONE
        }

        bindHeader(chatUser)

        // The separator and every moderation row require canModerate. A ban outranks a timeout, so
        // a user who is both banned and timed out gets only the unban row. Mod and unmod also need
        // canManageModerators.
        moderationSeparator.visibilityForBoolean(canModerate)

        // Ban
        banText.visibilityForBoolean(canModerate && !chatUser.isBanned);

        // Unban
        unbanText.visibilityForBoolean(canModerate && chatUser.isBanned)

        // Timeout
        timeoutText.visibilityForBoolean(canModerate && !chatUser.isTimedOut && !chatUser.isBanned)

        // Untimeout
        untimeoutText.visibilityForBoolean(canModerate && chatUser.isTimedOut && !chatUser.isBanned)

        // Mod
        modText.visibilityForBoolean(canModerate && canManageModerators && !chatUser.isMod)

        // Unmod
        unmodText.visibilityForBoolean(canModerate && canManageModerators && chatUser.isMod)

        // The label offers the opposite of the current state, so isFollowing true shows unfollow.
        followText.text =
            context.getString(if (isFollowing) StringsR.string.unfollow else StringsR.string.follow);

        // A blocked user is offered unblock; otherwise the row offers block.
        ignoreText.text = context.getString(when (chatUser.isBlocked) {
            true -> StringsR.string.chat_unblock
            false -> StringsR.string.chat_block
        })
    }

    /**
     * Spinner and content always have opposite visibility, so true shows only the spinner.
     */
    fun setInProgress(inProgress: Boolean) {
        progressSpinner.visibilityForBoolean(inProgress)
        dialogContent.visibilityForBoolean(!inProgress)
    }

    fun hide(activity: FragmentActivity, fragmentRouter: IFragmentRouter) {
        ChatUserDialogFragment.hideChatUserDialog(activity, fragmentRouter)
    }

    private fun bindHeader(user: ChatUser) {
        usernameText.setTextAndVisible(user.internationalDisplayName(context))
    }

    /**
     * Runs after the usernameText initializer above and resolves the remaining views from root.
     */
    init {
        viewInfoText = root.findViewById(R.id.view_info_text)
        followText = root.findViewById(R.id.follow_text)
        giftSubText = root.findViewById(R.id.gift_sub_text)
        mentionText = root.findViewById(R.id.mention_text)
        whisperText = root.findViewById(R.id.whisper_text)
        ignoreText = root.findViewById(R.id.ignore_text)
        reportText = root.findViewById(R.id.report_text)
        moderationSeparator = root.findViewById(R.id.moderation_separator)
        timeoutText = root.findViewById(R.id.timeout_text)
        untimeoutText = root.findViewById(R.id.untimeout_text)
        banText = root.findViewById(R.id.ban_text)
        unbanText = root.findViewById(R.id.unban_text)
        modText = root.findViewById(R.id.mod_text)
        unmodText = root.findViewById(R.id.unmod_text)


        progressSpinner = root.findViewById(R.id.progress_spinner)
        dialogContent = root.findViewById(R.id.dialog_content)
    }
}
