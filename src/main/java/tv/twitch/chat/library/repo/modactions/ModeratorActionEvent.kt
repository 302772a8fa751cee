/*
 * All four event kinds share channelId and targetId, so a consumer can filter by channel or by
 * affected user before it matches on the subtype.
 */
package tv.twitch.chat.library.repo.modactions

/**
 * A user made or unmade moderator or VIP of a channel.
 */
sealed class ModeratorActionEvent {
    /**
     * Both ids are strings here, unlike the numeric ids used in UserInfo.
     */
    abstract val channelId: String
    abstract val targetId: String

    /**
     * Moderator events also carry actionType as a raw string; the VIP events below have none.
     */
    data class ModeratorAdded(
        override val channelId: String,
        val moderatorName: String,
        val moderatorId: String,
        val actionType: String,
        override val targetId: String,
        val targetName: String
    ) : ModeratorActionEvent()

    data class ModeratorRemoved(
        override val channelId: String,
        val moderatorName: String,
        val moderatorId: String,
        val actionType: String,
        override val targetId: String,
        val targetName: String
    ) : ModeratorActionEvent()

    /**
     * VIP changes name both the acting user and the target, but have no action type.
     */
    data class VipAdded(
        override val channelId: String,
        val moderatorName: String,
        val moderatorId: String,
        override val targetId: String,
        val targetName: String
    ) : ModeratorActionEvent()

    data class VipRemoved(
        override val channelId: String,
        val moderatorName: String,
        val moderatorId: String,
        override val targetId: String,
        val targetName: String
    ) : ModeratorActionEvent()
}
