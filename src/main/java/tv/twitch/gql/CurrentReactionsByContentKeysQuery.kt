/*
 * Defines a GraphQL query that fetches the current reactions for a list of content keys.
 * serializeVariables writes the list as $contentKeys. adapter() decodes the reply into Data, whose
 * result holds a nullable reactions list and a nullable error, so callers must check both. Each
 * reaction keeps its __typename next to the decoded CurrentReactionByContentKeyFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CurrentReactionsByContentKeysQuery_ResponseAdapter
import tv.twitch.gql.adapter.CurrentReactionsByContentKeysQuery_VariablesAdapter
import tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment
import tv.twitch.gql.selections.CurrentReactionsByContentKeysQuerySelections
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.ReactionsContentKey

data class CurrentReactionsByContentKeysQuery(
  val contentKeys: List<ReactionsContentKey>,
) : Query<CurrentReactionsByContentKeysQuery.Data> {
  /**
   * Fixed operation identifier handed to Apollo. It is the same whatever contentKeys holds.
   */
  public override fun id(): String = "d03db1cfc292277791ff532678dc208ed8583a2f00e4ec451bbf16f5ddb63726"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "currentReactionsByContentKeys"

  /**
   * Writes contentKeys through the generated variables adapter. The document declares both the
   * list and its elements as non-null.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    CurrentReactionsByContentKeysQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = CurrentReactionsByContentKeysQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  ).selections(CurrentReactionsByContentKeysQuerySelections.__root).build()

  data class Data(
    val currentReactionsByContentKeys: CurrentReactionsByContentKeys?,
  ) : Query.Data

  /**
   * Both fields are nullable, so a reply may carry reactions, an error code, both or neither.
   * Nothing here picks one over the other.
   */
  data class CurrentReactionsByContentKeys(
    val reactions: List<Reaction>?,
    val error: Error?,
  )

  data class Error(
    val code: ReactionByContentKeyErrorCode,
  )

  data class Reaction(
    val __typename: String,
    val currentReactionByContentKeyFragment: CurrentReactionByContentKeyFragment,
  )

  companion object {
    /**
     * Four fragments are chained: CurrentReactionByContentKeyFragment pulls in
     * ReactionAssetMetadataFragment, which pulls in ReactionAssetFragment, which applies
     * EmoteFragment only when the asset is an Emote. Dollar signs are escaped to stop Kotlin
     * string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query currentReactionsByContentKeys(\$contentKeys: [ReactionsContentKey!]!) { currentReactionsByContentKeys(contentKeys: \$contentKeys) { reactions { __typename ...CurrentReactionByContentKeyFragment } error { code } } }  fragment EmoteFragment on Emote { id setID token assetType type }  fragment ReactionAssetFragment on ReactionAsset { __typename ... on Emote { __typename ...EmoteFragment } }  fragment ReactionAssetMetadataFragment on ReactionAssetMetadata { asset { __typename ...ReactionAssetFragment } type }  fragment CurrentReactionByContentKeyFragment on CurrentReactionByContentKey { id type reaction { __typename ...ReactionAssetMetadataFragment } }"
  }
}
