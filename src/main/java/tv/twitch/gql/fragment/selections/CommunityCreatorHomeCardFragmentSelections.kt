/*
 * Selects one community card: a required type string, an optional asset that may be a User or a
 * Game, an optional similarity score, an optional relationship to the channel and live flag, and
 * an optional error carrying a code.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CommunityCardAsset
import tv.twitch.gql.type.CreatorHomeError
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.RelationshipToChannel
import tv.twitch.gql.type.UpdateUserErrorCode

object CommunityCreatorHomeCardFragmentSelections {
  /**
   * __typename picks which spread applies: User assets get the YourCommunityUserFragment fields,
   * Game assets get the YourCommunityGameFragment fields, and any other asset type gets only its
   * typename.
   */
  private val __asset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(YourCommunityUserFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(YourCommunityGameFragmentSelections.__root).build()
  )

  /**
   * error is nullable, but when it is present its code is required and typed as
   * UpdateUserErrorCode.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    ).build()
  )

  /**
   * Only type is non-null; every other field here may be absent from a card.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "asset",
      type = CommunityCardAsset.type
    ).selections(__asset).build(),
    CompiledField.Builder(
      name = "similarity",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "relationshipToChannel",
      type = RelationshipToChannel.type
    ).build(),
    CompiledField.Builder(
      name = "isLive",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = CreatorHomeError.type
    ).selections(__error).build()
  )
}
