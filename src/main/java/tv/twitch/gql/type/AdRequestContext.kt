/*
 * Bundles an ad request's session ID, client and player contexts, roll type and duration; each
 * Optional field can be left out entirely instead of sent as null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class AdRequestContext(
    val adSessionID: String,
    val clientContext: AdRequestClientContext,
    val commercialID: Optional<String?>,
    val duration: Int,
    val isVLM: Optional<Boolean?>,
    val playerContext: AdRequestPlayerContext,
    val rollType: AdrollType,
    val game: Optional<String?>,
    val twitchCorrelator: Optional<String?>,
    val adFormat: Optional<String?>
)
