/*
 * Holds a GraphQL verification config: two minute thresholds and three restriction flags, any of
 * which may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class PartialVerificationConfigFragment(
  val minimumAccountAgeInMinutes: Int?,
  val minimumFollowerAgeInMinutes: Int?,
  val shouldRestrictBasedOnAccountAge: Boolean?,
  val shouldRestrictBasedOnFollowerAge: Boolean?,
  val shouldRestrictFirstTimeChatters: Boolean?
) : Executable.Data {
}
