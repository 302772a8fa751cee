/*
 * Defines a GraphQL query that asks, for the user whose ID is passed as channelId, whether the
 * viewer's self record allows guest star drop-in. A client runs it through the Query interface:
 * serializeVariables writes channelId through the variables adapter, document() or id() identify
 * the operation, and adapter() parses the reply into the nested Data, User and Self classes along
 * the selections behind rootField.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CanDropInQuery_ResponseAdapter
import tv.twitch.gql.adapter.CanDropInQuery_VariablesAdapter
import tv.twitch.gql.selections.CanDropInQuerySelections

class CanDropInQuery(
  val channelId: String,
) : Query<CanDropInQuery.Data> {
  /**
   * Fixed identifier for this operation, kept separate from the readable name() and the full text
   * from document().
   */
  override fun id(): String = "57fe95979fe57b7ae4c657a55ef470fd49fbfc8f7f806bc9867d84c543cd35f0"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CanDropInQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CanDropInQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CanDropInQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(selections = CanDropInQuerySelections.__root).build()

  /**
   * user is null when the response holds no user for channelId, and Self may be null in turn, so
   * reading canGuestStarDropIn takes two null checks.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class Self(
    val canGuestStarDropIn: Boolean,
  )

  data class User(
    val self: Self?,
  )

  companion object {
    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * query CanDropInQuery($channelId: ID!) {
     *   user(id: $channelId) {
     *     self {
     *       canGuestStarDropIn
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String =
        "query CanDropInQuery(\$channelId: ID!) { user(id: \$channelId) { self { canGuestStarDropIn } } }"
  }
}
