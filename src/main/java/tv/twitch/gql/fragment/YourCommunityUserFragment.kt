/*
 * Apollo response data for a user; followers, and its totalCount, may each be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class YourCommunityUserFragment(
  val displayName: String,
  val login: String,
  val id: String,
  val profileImageURL: String?,
  val followers: Followers?,
) : Executable.Data {
  data class Followers(
    val totalCount: Int?,
  )
}
