package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Input for selecting a badge for a channel
 */
data class SelectChannelBadgeInput(
    /**
     * ID of the badge set
     */
    val badgeSetID: String,
    /**
     * badge set version (not id)
     */
    val badgeSetVersion: Optional<String?>,
    /**
     * ID of the channel
     */
    val channelID: String
)
