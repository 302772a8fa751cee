/*
 * Describes a GraphQL query that, for a channel looked up by name, fetches the logins of people in
 * its chat grouped by role, plus a count. Apollo calls serializeVariables to write channelName
 * into the request and uses adapter() to turn the JSON response into the nested data classes,
 * which mirror the query's selection shape.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChattersQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChattersQuery_VariablesAdapter
import tv.twitch.gql.selections.ChattersQuerySelections

data class ChattersQuery(
  val channelName: String,
) : Query<ChattersQuery.Data> {
  /**
   * Fixed identifier string sent with the operation; it must change whenever OPERATION_DOCUMENT
   * changes.
   */
  override fun id(): String = "89d6d340ca53f87ff54c127d060f19649f9f6c82cc017b1c255b87691753ffed"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "Chatters"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChattersQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChattersQuery_ResponseAdapter.Data.obj()

  /**
   * Ties the root "data" field to the selection tree in ChattersQuerySelections, which has to
   * match the document text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
      ).selections(
        selections = ChattersQuerySelections.__root
      ).build()

  companion object {
    // The backslashes keep Kotlin from treating $channelName as string interpolation, so the
    // literal GraphQL variable reaches the server.
    val OPERATION_DOCUMENT: String =
        "query Chatters(\$channelName: String!) { channel(name: \$channelName) { chatters { staff { login } moderators { login } viewers { login } broadcasters { login } vips { login } count } } }"
  }

  /**
   * channel is nullable, so a name that resolves to no channel gives null rather than an error.
   */
  data class Data(
    val channel: Channel?,
  ) : Query.Data

  data class Channel(
    val chatters: Chatters?,
  )

  /**
   * Each role list is non-null, so an empty role arrives as an empty list, and count comes from
   * the server rather than from these lists.
   */
  data class Chatters(
    val staff: List<Staff>,
    val moderators: List<Moderator>,
    val viewers: List<Viewer>,
    val broadcasters: List<Broadcaster>,
    val vips: List<Vip>,
    val count: Int,
  )

  data class Staff(
    val login: String,
  )

  data class Moderator(
    val login: String,
  )

  data class Viewer(
    val login: String,
  )

  data class Broadcaster(
    val login: String,
  )

  data class Vip(
    val login: String,
  )
}
