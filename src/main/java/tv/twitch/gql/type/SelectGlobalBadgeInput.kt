package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Input for selecting a global badge
 */
data class SelectGlobalBadgeInput(
    /**
     * ID of the badge set
     */
    val badgeSetID: String,
    /**
     * badge set version (not id)
     */
    val badgeSetVersion: Optional<String?>
)
