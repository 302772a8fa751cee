/*
 * Defines an Apollo GraphQL query that asks which reactions are available for one content type,
 * with the constructor's contentType as its only variable. serializeVariables passes this whole
 * instance to the variables adapter. adapter() turns the JSON reply into Data, and rootField()
 * supplies the selection tree, rooted at the Query type, that the parse follows. Every level of
 * the result is nullable, so callers must handle a missing payload, a missing reactions list, a
 * missing error, or any mix of these.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AvailableReactionsByContentTypeQuery_ResponseAdapter
import tv.twitch.gql.adapter.AvailableReactionsByContentTypeQuery_VariablesAdapter
import tv.twitch.gql.fragment.ReactionAssetMetadataFragment
import tv.twitch.gql.selections.AvailableReactionsByContentTypeQuerySelections
import tv.twitch.gql.type.AvailableReactionsByContentTypeErrorCode
import tv.twitch.gql.type.ReactionsContentType

class AvailableReactionsByContentTypeQuery(
    val contentType: ReactionsContentType,
) : Query<AvailableReactionsByContentTypeQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AvailableReactionsByContentTypeQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)
  }

  /**
   * obj() wraps the Data adapter so that it reads a JSON object; the nested classes below are what
   * it builds.
   */
  override fun adapter(): Adapter<Data> = AvailableReactionsByContentTypeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    tv.twitch.gql.type.Query.type
  ).selections(
    selections = AvailableReactionsByContentTypeQuerySelections.__root
  ).build()

  /**
   * Equality uses contentType alone, which keeps equals consistent with hashCode, so two queries
   * for the same content type are interchangeable as map keys.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AvailableReactionsByContentTypeQuery) return false
    return contentType == other.contentType
  }

  override fun hashCode(): Int = contentType.hashCode()

  override fun toString(): String =
      "AvailableReactionsByContentTypeQuery(contentType=$contentType)"

  data class Data(
    val availableReactionsByContentType: AvailableReactionsByContentType?,
  ) : Query.Data

  data class AvailableReactionsByContentType(
    val reactions: List<Reaction>?,
    val error: Error?,
  )

  /**
   * __typename is kept beside the fragment because the document selects it before spreading
   * ReactionAssetMetadataFragment, which holds the asset and its type.
   */
  data class Reaction(
    val __typename: String,
    val reactionAssetMetadataFragment: ReactionAssetMetadataFragment,
  )

  /**
   * code is non-null, so an Error object that is present always carries a code.
   */
  data class Error(
    val code: AvailableReactionsByContentTypeErrorCode,
  )

  companion object {
    const val OPERATION_ID: String =
        "5518c591adbd14e3074ac5e44b7535f81593a82eca4aa7c6df1b6e7f7877df30"

    /**
     * The document includes the text of each fragment it spreads, down to EmoteFragment, so it can
     * be sent on its own; each \$ stops Kotlin interpolation so the GraphQL variable stays
     * literal.
     */
    val OPERATION_DOCUMENT: String
      get() = "query availableReactionsByContentType(\$contentType: ReactionsContentType!) { availableReactionsByContentType(contentType: \$contentType) { reactions { __typename ...ReactionAssetMetadataFragment } error { code } } }  fragment EmoteFragment on Emote { id setID token assetType type }  fragment ReactionAssetFragment on ReactionAsset { __typename ... on Emote { __typename ...EmoteFragment } }  fragment ReactionAssetMetadataFragment on ReactionAssetMetadata { asset { __typename ...ReactionAssetFragment } type }"

    const val OPERATION_NAME: String = "availableReactionsByContentType"
  }
}
