/*
 * Both kinds expose type, background color, cost, enabled state and image through the abstract
 * members, so a list of rewards can be drawn without telling them apart. Only Custom adds an id, a
 * title, stock and pause state, a sub-only flag, an input prompt and a cooldown expiry.
 */
package tv.twitch.android.models.communitypoints

/**
 * A channel point reward: one a channel makes (Custom) or a built-in one (Automatic).
 */
sealed class CommunityPointsReward {
    abstract val type: CommunityPointsRewardType
    abstract val backgroundColor: String?
    abstract val cost: Int
    abstract val isEnabled: Boolean
    abstract val imageUrl: String?

    data class Custom(
        val id: String,
        override val type: CommunityPointsRewardType,
        override val backgroundColor: String?,
        override val cost: Int,
        val enabled: Boolean,
        val title: String,
        val isInStock: Boolean,
        val isPaused: Boolean,
        val subOnly: Boolean,
        val isUserInputRequired: Boolean,
        val prompt: String?,
        override val imageUrl: String?,
        val cooldownExpiration: String?
    ) : CommunityPointsReward() {
        // Custom keeps its flag under the constructor name enabled and maps it onto isEnabled
        // here.
        override val isEnabled: Boolean
            get() = enabled
    }

    /**
     * Automatic has no id or title; its type names the reward.
     */
    data class Automatic(
        override val type: CommunityPointsRewardType,
        override val backgroundColor: String?,
        override val cost: Int,
        override val isEnabled: Boolean,
        override val imageUrl: String?
    ) : CommunityPointsReward()
}
