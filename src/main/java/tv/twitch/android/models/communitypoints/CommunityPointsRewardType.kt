package tv.twitch.android.models.communitypoints

/**
 * The built-in channel point rewards, and CUSTOM_REWARD for those a channel makes.
 */
enum class CommunityPointsRewardType {
    SEND_HIGHLIGHTED_MESSAGE,
    SINGLE_MESSAGE_BYPASS_SUB_MODE,
    CHOSEN_SUB_EMOTE_UNLOCK,
    RANDOM_SUB_EMOTE_UNLOCK,
    CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK,
    APRIL_FOOLS,
    CUSTOM_REWARD;

    companion object {
        /**
         * An unknown name is a custom reward.
         */
        fun rewardTypeFromStr(type: String?): CommunityPointsRewardType =
            values().firstOrNull { it.name == type } ?: CUSTOM_REWARD
    }
}
