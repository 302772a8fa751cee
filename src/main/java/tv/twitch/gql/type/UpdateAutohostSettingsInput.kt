/*
 * Only userID is mandatory; each Optional separates an omitted field from an explicit null, and
 * none has a default.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class UpdateAutohostSettingsInput(
  val isEnabled: Optional<Boolean?>,
  val strategy: Optional<AutohostSettingsStrategy?>,
  val userID: String,
  val willAutohostTeam: Optional<Boolean?>,
  val willPrioritizeAutohost: Optional<Boolean?>,
)
