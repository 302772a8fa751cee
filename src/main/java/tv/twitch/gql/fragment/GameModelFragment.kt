/*
 * Holds game details with required id, name and displayName, nullable counts, dates and image
 * URLs, and an optional tag list whose entries each carry a required tag fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class GameModelFragment(
  val id: String,
  val name: String,
  val originalReleaseDate: String?,
  val viewersCount: Int?,
  val followersCount: Int?,
  val displayName: String,
  val broadcastersCount: Int?,
  val boxArtURL: String?,
  val gameTags: List<GameTag>?,
  val coverURL: String?
) : Executable.Data {
  data class GameTag(
    val __typename: String,
    val tagModelFragment: TagModelFragment
  )
}
