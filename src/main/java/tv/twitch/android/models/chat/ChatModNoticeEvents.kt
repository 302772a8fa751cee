/*
 * Chat moderation notices are modelled as one sealed hierarchy, so a Kotlin `when` over a
 * `ChatModNoticeEvents` value can be exhaustive without an `else` branch. Cases that need no data
 * are singleton objects, and the rest are data classes whose fields hold the affected user's name,
 * the moderator's name, or both.
 */
package tv.twitch.android.models.chat

sealed class ChatModNoticeEvents {

    /**
     * Nesting the AutoMod cases under their own sealed class lets a `when` handle the whole group
     * with one `is AutoModEvents` branch or match each object separately.
     */
    sealed class AutoModEvents : ChatModNoticeEvents() {
        object MessageOrCheerApprovedEvent : AutoModEvents()
        object MessageOrCheerCaughtEvent : AutoModEvents()
        object SentCheerDeniedEvent : AutoModEvents()
        object SentCheerTimedOutEvent : AutoModEvents()
        object MessageDeniedEvent : AutoModEvents()
    }

    /**
     * Data classes compare by their fields, so two notices with the same userName are equal.
     */
    data class UserUntimedOutEvent(val userName: String) : ChatModNoticeEvents()
    data class UserBannedEvent(val userName: String) : ChatModNoticeEvents()
    data class UserUnbannedEvent(val userName: String) : ChatModNoticeEvents()
    /**
     * Only the timeout case carries a duration; the matching untimeout case carries just the name.
     */
    data class UserTimedOutEvent(
        val userName: String,
        val durationSeconds: Int
    ) : ChatModNoticeEvents()

    /**
     * The chat-wide cases name the moderator who acted, not an affected user.
     */
    data class ChatClearedEvent(val modName: String) : ChatModNoticeEvents()
    data class FollowerOnlyModeOnEvent(
        val modName: String,
        val minimumFollowRequired: Int
    ) : ChatModNoticeEvents()
    data class FollowerOnlyModeOffEvent(val modName: String) : ChatModNoticeEvents()
    data class SubsOnlyModeOnEvent(val modName: String) : ChatModNoticeEvents()
    data class SubsOnlyModeOffEvent(val modName: String) : ChatModNoticeEvents()
    data class EmoteOnlyModeOnEvent(val modName: String) : ChatModNoticeEvents()
    data class EmoteOnlyModeOffEvent(val modName: String) : ChatModNoticeEvents()
    data class SlowModeOnEvent(
        val modName: String,
        val durationSeconds: Int
    ) : ChatModNoticeEvents()

    data class SlowModeOffEvent(val modName: String) : ChatModNoticeEvents()
    data class R9KModeOnEvent(val modName: String) : ChatModNoticeEvents()
    data class R9KModeOffEvent(val modName: String) : ChatModNoticeEvents()
    object ModeratorAdded : ChatModNoticeEvents()
    object ModeratorRemoved : ChatModNoticeEvents()
    data class MessageDeletedEvent(
        val modUserName: String,
        val userName: String,
        val messageText: String
    ) : ChatModNoticeEvents()

    /**
     * This case identifies the message by messageId and names no user, unlike MessageDeletedEvent
     * above.
     */
    data class UserMessageDeletedEvent(
        val messageId: String,
        val messageText: String
    ) : ChatModNoticeEvents()

    /**
     * Unknown is a real case, so an exhaustive `when` has to handle it too.
     */
    object Unknown : ChatModNoticeEvents()
    object VipAdded : ChatModNoticeEvents()
    object VipRemoved : ChatModNoticeEvents()
}
