/*
 * Holds the parsed data of a GraphQL fragment for a creator home card: a type, optional asset,
 * similarity, relationship, live flag and error.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.CreatorHomeErrorCode
import tv.twitch.gql.type.RelationshipToChannel

data class CommunityCreatorHomeCardFragment(
  val type: String,
  val asset: CommunityCreatorHomeCardFragment.Asset?,
  val similarity: Double?,
  val relationshipToChannel: RelationshipToChannel?,
  val isLive: Boolean?,
  val error: CommunityCreatorHomeCardFragment.Error?
) : Executable.Data {
  /**
   * Either nested fragment may be null, depending on the asset's __typename.
   */
  data class Asset(
    val __typename: String,
    val yourCommunityUserFragment: YourCommunityUserFragment?,
    val yourCommunityGameFragment: YourCommunityGameFragment?
  )

  data class Error(
    val code: CreatorHomeErrorCode
  )
}
