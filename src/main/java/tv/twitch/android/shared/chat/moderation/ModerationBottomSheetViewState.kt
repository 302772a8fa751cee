/*
 * Carries the data a moderation bottom sheet shows for one chatter and, optionally, one of their
 * chat messages, as a ViewDelegateState. It holds the chatter's identity and name colour, the
 * message text, id and deleted flag, moderation flags and an optional creation time. Equality,
 * hashing and the text form are written by hand and cover all twelve constructor values.
 */
package tv.twitch.android.shared.chat.moderation

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class ModerationBottomSheetViewState(
    val channelId: String,
    val username: String,
    val nameColor: Int,
    val rawMessage: String?,
    val messageId: String?,
    val messageHasBeenDeleted: Boolean,
    val isBanned: Boolean,
    val isTimedOut: Boolean,
    val isMod: Boolean,
    val isCurrentUserBroadcaster: Boolean,
    val showMoreUserActions: Boolean,
    val createDateMillis: Long?
) : ViewDelegateState {
    /**
     * Two states are equal only when all twelve values match. The nullable ones are compared with
     * !=, which in Kotlin calls equals, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModerationBottomSheetViewState) return false

        if (channelId != other.channelId) return false
        if (username != other.username) return false
        if (nameColor != other.nameColor) return false
        if (rawMessage != other.rawMessage) return false
        if (messageId != other.messageId) return false
        if (messageHasBeenDeleted != other.messageHasBeenDeleted) return false
        if (isBanned != other.isBanned) return false
        if (isTimedOut != other.isTimedOut) return false
        if (isMod != other.isMod) return false
        if (isCurrentUserBroadcaster != other.isCurrentUserBroadcaster) return false
        if (showMoreUserActions != other.showMoreUserActions) return false
        if (createDateMillis != other.createDateMillis) return false

        return true
    }

    /**
     * Folds each value in with the 31 multiplier, in the same order as equals, so equal states
     * always give equal hashes. A null value adds 0; nameColor is added as its raw Int.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + nameColor
        result = 31 * result + (rawMessage?.hashCode() ?: 0)
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + messageHasBeenDeleted.hashCode()
        result = 31 * result + isBanned.hashCode()
        result = 31 * result + isTimedOut.hashCode()
        result = 31 * result + isMod.hashCode()
        result = 31 * result + isCurrentUserBroadcaster.hashCode()
        result = 31 * result + showMoreUserActions.hashCode()
        result = 31 * result + (createDateMillis?.hashCode() ?: 0)
        return result
    }

    /**
     * The result holds the full rawMessage text as well as the ids, so anything that prints this
     * string prints the message too.
     */
    override fun toString(): String {
        return "ModerationBottomSheetViewState(channelId=$channelId, username=$username, nameColor=$nameColor, rawMessage=$rawMessage, messageId=$messageId, messageHasBeenDeleted=$messageHasBeenDeleted, isBanned=$isBanned, isTimedOut=$isTimedOut, isMod=$isMod, isCurrentUserBroadcaster=$isCurrentUserBroadcaster, showMoreUserActions=$showMoreUserActions, createDateMillis=$createDateMillis)"
    }
}
