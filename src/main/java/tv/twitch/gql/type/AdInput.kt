/*
 * Holds one ad's identifiers and details as a GraphQL input; only the two namespace IDs are
 * required, and each Optional field can be absent, null or set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class AdInput(
    val advertiserIDNS: String,
    val campaignIDNS: String,
    val selectionSignals: Optional<SelectionSignals?>,
    val adIDValue: Optional<String?>,
    val creativeIDValue: Optional<String?>,
    val adProgramIDValue: Optional<Int?>,
    val mediaDurationInSeconds: Optional<Int?>,
    val slotName: Optional<String?>,
    val pageURL: Optional<String?>,
    val adSessionIDValue: Optional<String?>
)
