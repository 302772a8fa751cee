/*
 * Describes a GraphQL query that fetches one page of reactions for a given input and maps the
 * reply into nested immutable data classes. Apollo calls serializeVariables to write the input as
 * JSON and sends the document or its id. It then parses the response into Data through adapter().
 * rootField() supplies the selection tree rooted at the schema Query type, and equality and
 * hashing depend on input alone.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.ReactionsByContentKeyQuery_ResponseAdapter
import tv.twitch.gql.adapter.ReactionsByContentKeyQuery_VariablesAdapter
import tv.twitch.gql.fragment.ReactionAssetMetadataFragment
import tv.twitch.gql.selections.ReactionsByContentKeyQuerySelections
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.ReactionType
import tv.twitch.gql.type.ReactionsByContentKeyInput

public class ReactionsByContentKeyQuery(
  public val input: ReactionsByContentKeyInput,
) : Query<ReactionsByContentKeyQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the generated variables adapter, which writes this query's variables, taken from
   * this instance, as the $input variable declared in OPERATION_DOCUMENT.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ReactionsByContentKeyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Adapters.obj wraps the Data adapter so a JSON object is read into Data; the fields it expects
   * must line up with the selections in OPERATION_DOCUMENT.
   */
  public override fun adapter(): Adapter<Data> = Adapters.obj(ReactionsByContentKeyQuery_ResponseAdapter.Data)

  /**
   * The root is named data and typed as the schema Query type; its children come from the
   * generated selections, so they mirror the fields requested in the document.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(ReactionsByContentKeyQuerySelections.__root).build()

  /**
   * Only input is compared, so two instances built with equal inputs count as the same query,
   * which keeps equals consistent with hashCode.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReactionsByContentKeyQuery) return false
    return input == other.input
  }

  public override fun hashCode(): Int = input.hashCode()

  public override fun toString(): String = "ReactionsByContentKeyQuery(input=$input)"

  public data class Data(
    public val reactionsByContentKey: ReactionsByContentKey?,
  ) : Query.Data

  /**
   * edges and pageInfo are non-null in every parsed result, while error is null when the response
   * carries no error object.
   */
  public data class ReactionsByContentKey(
    public val edges: List<Edge>,
    public val pageInfo: PageInfo,
    public val error: Error?,
  )

  public data class Edge(
    public val cursor: String,
    public val node: Node,
  )

  public data class Node(
    public val viewer: Viewer,
    public val reaction: Reaction,
  )

  public data class Viewer(
    public val profileImageURL: String?,
    public val displayName: String,
  )

  /**
   * __typename is selected because the document spreads ReactionAssetMetadataFragment here; that
   * fragment's fields are reached through reactionAssetMetadataFragment rather than being copied
   * onto this class.
   */
  public data class Reaction(
    public val __typename: String,
    public val type: ReactionType,
    public val reactionAssetMetadataFragment: ReactionAssetMetadataFragment,
  )

  /**
   * endCursor is nullable even though every Edge has a non-null cursor, so code paging with it
   * must handle a missing value.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val endCursor: String?,
  )

  public data class Error(
    public val code: ReactionByContentKeyErrorCode,
  )

  public companion object {
    public 
	const val OPERATION_ID: String =
        "a64e9680f6645f14ec4a25bafa7659b5aa5ca89a474cf9fd778b09b7a1a62adb"

    public 
	/**
	 * ${'$'} yields a literal dollar sign in the Kotlin string; the profile image width is fixed
	 * at 300 in the query text, and the fragment definitions follow the operation so its spreads
	 * can be resolved.
	 */
	val OPERATION_DOCUMENT: String =
        "query reactionsByContentKey(${'$'}input: ReactionsByContentKeyInput!) { reactionsByContentKey(input: ${'$'}input) { edges { cursor node { viewer { profileImageURL(width: 300) displayName } reaction { __typename ...ReactionAssetMetadataFragment type } } } pageInfo { hasNextPage endCursor } error { code } } }  fragment EmoteFragment on Emote { id setID token assetType type }  fragment ReactionAssetFragment on ReactionAsset { __typename ... on Emote { __typename ...EmoteFragment } }  fragment ReactionAssetMetadataFragment on ReactionAssetMetadata { asset { __typename ...ReactionAssetFragment } type }"

    public 
	const val OPERATION_NAME: String = "reactionsByContentKey"
  }
}
