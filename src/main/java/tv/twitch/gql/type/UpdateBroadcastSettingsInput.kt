/*
 * Only userID must be supplied; every other field defaults to Optional.Absent, so unset fields are
 * omitted rather than sent as null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class UpdateBroadcastSettingsInput(
  val broadcasterLanguage: Optional<String?> = Optional.Absent,
  val game: Optional<String?> = Optional.Absent,
  val categoryID: Optional<String?> = Optional.Absent,
  val isMature: Optional<Boolean?> = Optional.Absent,
  val status: Optional<String?> = Optional.Absent,
  val userID: String,
)
