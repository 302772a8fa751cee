/*
 * Model of a community points emote with a required id and an optional token.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CommunityPointsEmoteFragment(
  val id: String,
  val token: String?
) : Executable.Data {
}
