package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * User DSA selection signals
 */
data class SelectionSignals(
    /**
     * Version of the DSA Signals
     */
    val dsaVersion: Optional<Int?> = Optional.Absent,
    /**
     * Boolean indicating whether or not it was shown based off user DSA context
     */
    val isShownBasedOffUserDsaContext: Optional<Boolean?> = Optional.Absent,
    /**
     * Boolean indicating whether or not it was shown based off user DSA location
     */
    val isShownBasedOffUserDsaLocation: Optional<Boolean?> = Optional.Absent,
    /**
     * DSA past activity of the user
     */
    val dsaPastActivity: Optional<String?> = Optional.Absent
)
