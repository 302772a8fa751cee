/*
 * Holds one badge as six required strings: set ID, version, title and three image URLs.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class UserBadgeFragment(
  val setID: String,
  val imageUrlNormal: String,
  val imageUrlDouble: String,
  val imageUrlQuadruple: String,
  val version: String,
  val title: String
) : Executable.Data {
}
