/*
 * Describes the response shape of a query for the reactions available to one content type, as
 * nested selection lists. The root field takes its contentType argument from the operation
 * variable of the same name. It selects a reactions list and an optional error. Inner lists are
 * declared above the lists that use them. An object's properties initialise top to bottom, so a
 * reference to a later property would see null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ReactionAssetMetadataFragmentSelections
import tv.twitch.gql.type.AvailableReactionsByContentType
import tv.twitch.gql.type.AvailableReactionsByContentTypeError
import tv.twitch.gql.type.AvailableReactionsByContentTypeErrorCode
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ReactionAssetMetadata

object AvailableReactionsByContentTypeQuerySelections {
  /**
   * Each reaction selects __typename so it can be matched to the ReactionAssetMetadata fragment,
   * whose only possible type is that one.
   */
  private val __reactions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ReactionAssetMetadata",
      possibleTypes = listOf("ReactionAssetMetadata")
    ).selections(ReactionAssetMetadataFragmentSelections.__root).build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = AvailableReactionsByContentTypeErrorCode.type.notNull()
    ).build()
  )

  /**
   * reactions is a nullable list of non-null items. error is nullable, but when present it must
   * carry a non-null code.
   */
  private val __availableReactionsByContentType: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "reactions",
      type = ReactionAssetMetadata.type.notNull().list()
    ).selections(__reactions).build(),
    CompiledField.Builder(
      name = "error",
      type = AvailableReactionsByContentTypeError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "availableReactionsByContentType",
      type = AvailableReactionsByContentType.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "contentType",
        value = CompiledVariable("contentType")
      ).build()
    )).selections(__availableReactionsByContentType).build()
  )
}
