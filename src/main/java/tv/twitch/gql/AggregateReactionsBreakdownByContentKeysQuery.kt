/*
 * Defines a GraphQL query for Apollo Kotlin that asks for reaction totals across a list of content
 * keys. The variables adapter writes `contentKeys` into the request. The response adapter parses
 * the reply into the nested `Data` → `AggregateReactionsBreakdownByContentKeys` → `Total`/`Error`
 * classes. `rootField` pairs the root `Query` type with the generated selections, so Apollo knows
 * the expected shape of the response.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.AggregateReactionsBreakdownByContentKeysQuery_ResponseAdapter
import tv.twitch.gql.adapter.AggregateReactionsBreakdownByContentKeysQuery_VariablesAdapter
import tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment
import tv.twitch.gql.selections.AggregateReactionsBreakdownByContentKeysQuerySelections
import tv.twitch.gql.type.AggregateReactionsBreakdownByContentKeysErrorCode
import tv.twitch.gql.type.ReactionsContentKey

class AggregateReactionsBreakdownByContentKeysQuery(
  val contentKeys: List<ReactionsContentKey>
) : Query<AggregateReactionsBreakdownByContentKeysQuery.Data> {
  override fun id(): String = "9a3eb562b9be81a0e9bdc10565f2e0e0363a4b15969b223522d47272909bbb2f"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "aggregateReactionsBreakdownByContentKeys"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The generated adapter reads `contentKeys` from this instance. The document declares the
    // variable as `[ReactionsContentKey!]!`, so a list must always be sent, even an empty one.
    AggregateReactionsBreakdownByContentKeysQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * `Adapters.obj` wraps the generated `Data` adapter so the whole response object is parsed into
   * `Data`.
   */
  override fun adapter(): Adapter<Data> =
    Adapters.obj(AggregateReactionsBreakdownByContentKeysQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
      "data", tv.twitch.gql.type.Query.type
  ).selections(AggregateReactionsBreakdownByContentKeysQuerySelections.__root)
  .build()

  /**
   * Identity depends only on `contentKeys`, and `hashCode` uses the same value. `List` equality is
   * ordered, so instances built from `listOf(a, b)` are equal, while `listOf(b, a)` is a different
   * query.
   */
  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other !is AggregateReactionsBreakdownByContentKeysQuery -> false
    contentKeys != other.contentKeys -> false
    else -> true
  }

  override fun hashCode(): Int = contentKeys.hashCode()

  override fun toString(): String = "AggregateReactionsBreakdownByContentKeysQuery(contentKeys=$contentKeys)"

  data class Data(
    val aggregateReactionsBreakdownByContentKeys: AggregateReactionsBreakdownByContentKeys?
  ) : Query.Data

  /**
   * Both `totals` and `error` are nullable, so a response may carry one, both or neither; callers
   * must check each one.
   */
  data class AggregateReactionsBreakdownByContentKeys(
    val totals: List<Total>?,
    val error: Error?
  )

  /**
   * `__typename` is kept next to the fragment data, which is filled from the
   * `...AggregateReactionsBreakdownByContentKeyFragment` spread in the document.
   */
  data class Total(
    val __typename: String,
    val aggregateReactionsBreakdownByContentKeyFragment: AggregateReactionsBreakdownByContentKeyFragment
  )

  data class Error(
    val code: AggregateReactionsBreakdownByContentKeysErrorCode
  )

  companion object {
    /**
     * The query text is followed by every fragment it uses, nested ones included, so the returned
     * string forms one complete operation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query aggregateReactionsBreakdownByContentKeys(\$contentKeys: [ReactionsContentKey!]!) { aggregateReactionsBreakdownByContentKeys(contentKeys: \$contentKeys) { totals { __typename ...AggregateReactionsBreakdownByContentKeyFragment } error { code } } }  fragment EmoteFragment on Emote { id setID token assetType type }  fragment ReactionAssetFragment on ReactionAsset { __typename ... on Emote { __typename ...EmoteFragment } }  fragment ReactionAssetMetadataFragment on ReactionAssetMetadata { asset { __typename ...ReactionAssetFragment } type }  fragment AggregateReactionsBreakdownByContentKeyFragment on AggregateReactionsBreakdownByContentKey { id type totalCount totalBreakdown { count reaction { __typename ...ReactionAssetMetadataFragment } } }"
  }
}
