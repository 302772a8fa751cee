/*
 * Carries everything the chat-user dialog needs in a single parcelable value, built by
 * `showChatUserDialog` and stored in the fragment arguments. Every field has a default, so a
 * partial instance can still be built.
 */
package tv.twitch.android.shared.chat.chatuserdialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.UserReportExtras

/**
 * `rawMessageBody` is private, so other code cannot read it back through a property.
 */
@Parcelize
data class ChatUserDialogInfo(
    val channelId: Int = 0,
    val userId: Int? = null,
    val userName: String? = null,
    val currentUserIsMod: Boolean = false,
    val currentUserIsBroadcaster: Boolean = false,
    val chatModeMetadata: ChatModeMetadata? = null,
    val messageId: String? = null,
    private val rawMessageBody: String? = null,
    val optionsToShow: OptionsToShow? = null,
    val reportExtras: UserReportExtras? = null,
    val reportContentType: ReportContentType? = null
): Parcelable
