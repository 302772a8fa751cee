/*
 * Holds every value that UserNoticeViewDelegate.render reads for one notice. It has hand-written
 * value equality over all nine properties, a hashCode that folds the same properties in
 * declaration order, and a readable toString. Two states are equal only when every property
 * matches, so states that differ only in handleLongPress are unequal. Span equality is whatever
 * the Spanned implementations define.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.text.Spanned
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class UserNoticeViewState(
        val userId: Int?,
        val timeStampInSeconds: Long?,
    val messageId: String?,
        val messageSpan: Spanned?,
    val rawMessage: String?,
        val systemMessageSpan: Spanned?,
    val hasBeenDeleted: Boolean,
        val noticeConfig: UserNoticeConfig,
    val handleLongPress: Boolean,
) : ViewDelegateState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserNoticeViewState) return false

        if (userId != other.userId) return false
        if (timeStampInSeconds != other.timeStampInSeconds) return false
        if (messageId != other.messageId) return false
        if (messageSpan != other.messageSpan) return false
        if (rawMessage != other.rawMessage) return false
        if (systemMessageSpan != other.systemMessageSpan) return false
        if (hasBeenDeleted != other.hasBeenDeleted) return false
        if (noticeConfig != other.noticeConfig) return false
        return handleLongPress == other.handleLongPress
    }

    /**
     * Null properties contribute 0. Each step multiplies by 31 before adding, so order matters:
     * with userId 5 the first step gives 5, and the second gives 155 plus the timestamp's hash.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (timeStampInSeconds?.hashCode() ?: 0)
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + (messageSpan?.hashCode() ?: 0)
        result = 31 * result + (rawMessage?.hashCode() ?: 0)
        result = 31 * result + (systemMessageSpan?.hashCode() ?: 0)
        result = 31 * result + hasBeenDeleted.hashCode()
        result = 31 * result + noticeConfig.hashCode()
        result = 31 * result + handleLongPress.hashCode()
        return result
    }

    /**
     * Both spans and rawMessage are printed in full, so the output includes the message text.
     */
    override fun toString(): String {
        return "UserNoticeViewState(userId=$userId, timeStampInSeconds=$timeStampInSeconds, messageId=$messageId," +
            " messageSpan=$messageSpan," +
            " rawMessage=$rawMessage, systemMessageSpan=$systemMessageSpan," +
            " hasBeenDeleted=$hasBeenDeleted," +
            " noticeConfig=$noticeConfig, handleLongPress=$handleLongPress)"
    }
}
