/*
 * Describes the ad-requesting client: four required viewing-mode flags plus an optional app name
 * and version.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class AdRequestClientContext(
    val isAudioOnly: Boolean,
    val isMiniTheater: Boolean,
    val isPIP: Boolean,
    val isUsingExternalPlayback: Boolean,
    val clientApp: Optional<String?>,
    val appVersion: Optional<String?>
)
