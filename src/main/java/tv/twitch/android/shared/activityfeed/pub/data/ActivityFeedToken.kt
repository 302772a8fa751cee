package tv.twitch.android.shared.activityfeed.pub.data

/**
 * A when over these subclasses is exhaustive, so adding a token kind makes every such when
 * expression handle it.
 */
sealed class ActivityFeedToken {
    /**
     * Abstract so every subclass must supply it, including the user error token, which has no
     * other value.
     */
    abstract val hasEmphasis: Boolean

    /**
     * A token that contains a text string.
     */
    data class ActivityFeedTextToken(
        val text: String,
        override val hasEmphasis: Boolean
    ) : ActivityFeedToken()

    /**
     * A token that contains an integer value.
     */
    data class ActivityFeedIntegerToken(
        val value: Int,
        override val hasEmphasis: Boolean
    ) : ActivityFeedToken()

    /**
     * A token that contains a floating-point value that represents a percentage.
     */
    data class ActivityFeedPercentToken(
        val percent: Double,
        override val hasEmphasis: Boolean
    ) : ActivityFeedToken()

    /**
     * A token that contains an activity feed emote value.
     */
    data class ActivityFeedEmoteToken(
        val id: String,
        override val hasEmphasis: Boolean
    ) : ActivityFeedToken()

    /**
     * A token that contains a user value.
     */
    data class ActivityFeedUserToken(
        val userName: String?,
        val displayName: String,
        override val hasEmphasis: Boolean
    ) : ActivityFeedToken()

    /**
     * A token that stands for a user error and carries no user value.
     */
    data class ActivityFeedUserErrorToken(
        override val hasEmphasis: Boolean
    ) : ActivityFeedToken()
}
