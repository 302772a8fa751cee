/*
 * Defines a GraphQL query that asks whether the viewer moderates the user identified by channelId.
 * It follows the same path as the other queries: serializeVariables hands the instance to the
 * variables adapter, and adapter() parses the reply into Data, User and Self according to the
 * selections behind rootField. Unlike the others, the channel ID is optional both in the
 * constructor and in the document.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CanModerateChannelQuery_ResponseAdapter
import tv.twitch.gql.adapter.CanModerateChannelQuery_VariablesAdapter
import tv.twitch.gql.selections.CanModerateChannelQuerySelections

class CanModerateChannelQuery(
  val channelId: Optional<String?> = Optional.Absent,
) : Query<CanModerateChannelQuery.Data> {
  override fun id(): String = "13809bdb9b00d2d445475bdd5be863161c7915b3076784af522bc5a23efc81df"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CanModerateChannelQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CanModerateChannelQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CanModerateChannelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(selections = CanModerateChannelQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  /**
   * isModerator is itself nullable, so a present Self can still leave the answer unknown; user,
   * self and isModerator may each be null.
   */
  data class Self(
    val isModerator: Boolean?,
  )

  data class User(
    val self: Self?,
  )

  companion object {
    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * query CanModerateChannelQuery($channelId: ID) {
     *   user(id: $channelId) {
     *     self {
     *       isModerator
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String =
        "query CanModerateChannelQuery(\$channelId: ID) { user(id: \$channelId) { self { isModerator } } }"
  }
}
