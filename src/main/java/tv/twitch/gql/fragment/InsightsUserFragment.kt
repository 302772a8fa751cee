/*
 * GraphQL fragment result for a user, in which the image URL, the partner flag, the followers and
 * the follower count may each be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class InsightsUserFragment(
  val id: String,
  val login: String,
  val displayName: String,
  val profileImageURL: String?,
  val isPartner: Boolean?,
  val followers: Followers?,
) : Executable.Data {
  data class Followers(
    val totalCount: Int?,
  )
}
