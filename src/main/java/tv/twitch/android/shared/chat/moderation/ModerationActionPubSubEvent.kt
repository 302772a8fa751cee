package tv.twitch.android.shared.chat.moderation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The events of a channel's moderator actions topic, told apart by their "type": moderators and
 * VIPs added or removed, and the moderation actions themselves (bans, timeouts, deleted messages,
 * chat modes).
 */
@Keep
sealed class ModerationActionPubSubEvent {

    /**
     * Who changed which user's role, in which channel.
     */
    @Keep
    data class RoleChangeContainer(
        @SerializedName("channel_id") val channelId: String,
        @SerializedName("target_user_id") val targetUserId: String,
        @SerializedName("target_user_login") val targetUserLogin: String,
        @SerializedName("created_by_user_id") val moderatorId: String,
        @SerializedName("created_by") val moderatorName: String,
        @SerializedName("moderation_action") val action: String = ""
    )

    @Keep
    data class ModeratorAdded(@SerializedName("data") val container: RoleChangeContainer) : ModerationActionPubSubEvent()

    @Keep
    data class ModeratorRemoved(@SerializedName("data") val container: RoleChangeContainer) : ModerationActionPubSubEvent()

    @Keep
    data class VipAdded(@SerializedName("data") val container: RoleChangeContainer) : ModerationActionPubSubEvent()

    @Keep
    data class VipRemoved(@SerializedName("data") val container: RoleChangeContainer) : ModerationActionPubSubEvent()

    /**
     * A moderation action by its name (ModNoticeEventType's values) and its arguments: the
     * target's login first, then a duration or the deleted message's text.
     */
    @Keep
    data class ModeratorAction(@SerializedName("data") val data: Data) : ModerationActionPubSubEvent() {
        @Keep
        data class Data(
            @SerializedName("moderation_action") val action: String,
            @SerializedName("args") val args: List<String> = emptyList(),
            @SerializedName("created_by") val moderatorName: String = "",
            @SerializedName("msg_id") val messageId: String = ""
        )
    }
}
