/*
 * Apollo response data for a game; box art and viewer count may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class YourCommunityGameFragment(
  val name: String,
  val id: String,
  val boxArtURL: String?,
  val viewersCount: Int?,
) : Executable.Data
