/*
 * Gives every ChatUserDialogFragment.Listener callback an empty body, so a subclass overrides just
 * the requests it handles and ignores the rest.
 */
package tv.twitch.android.shared.chat.chatuserdialog

import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.UserReportExtras

// Extend this class and override only the ChatUserDialogFragment.Listener callbacks you care about.
open class SimpleChatUserDialogListener : ChatUserDialogFragment.Listener {
    override fun onViewInfoRequested(userName: String, userId: Int) {}

    override fun onFollowRequested(userName: String, userDisplayName: String, userId: Int, follow: Boolean) {}

    override fun onMentionRequested(userName: String) {}

    override fun onWhisperRequested(userName: String, userId: Int) {}

    /**
     * Besides the recipient, carries the number of gifts, subscribe-button tracking metadata and
     * an optional chat mode metadata.
     */
    override fun onGiftSubRequested(userName: String, userDisplayName: String, userId: Int, numberGift: Int, subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata, metadata: ChatModeMetadata?) {}

    override fun onReportRequested(username: String, userId: Int, parentChannelId: String?, extras: UserReportExtras?, contentType: ReportContentType?){}

    /**
     * A single callback carries every moderation request, told apart by action, and reason may be
     * null.
     */
    override fun onModerationActionRequested(action: ChatUserDialogFragment.Action, userName: String, userId: Int, reason: String?) {}
}
