/*
 * Builds a GraphQL query for the moderation chat log of one channel, newest first, capped at count
 * entries and including messages caught by AutoMod. The variables adapter writes channelID and
 * count as JSON. The response adapter reads the reply into the nested Data, Channel, Self,
 * ModChatLogs, Edge and Node classes. rootField gives the selection tree for the data root.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UserModChatLogsQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserModChatLogsQuery_VariablesAdapter
import tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment
import tv.twitch.gql.fragment.ChatHistoryMessageFragment
import tv.twitch.gql.selections.UserModChatLogsQuerySelections

data class UserModChatLogsQuery(
  val channelID: String,
  val count: Int,
) : Query<UserModChatLogsQuery.Data> {
  /**
   * Fixed operation id string, the same for every instance whatever the variable values.
   */
  override fun id(): String = "a02b8b75d4b71f34d71c6e572189737a4738097b3faee1c2c32ec21c71d8cc36"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UserModChatLogsQuery"

  /**
   * Writes channelID and count as JSON variables; both are declared non-null in the document, so
   * both must always be present.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UserModChatLogsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserModChatLogsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(UserModChatLogsQuerySelections.__root)
    .build()

  data class Data(
    val channel: Channel?,
  ) : Query.Data

  data class Channel(
    val id: String,
    val self: Self?,
  )

  data class Self(
    val modChatLogs: ModChatLogs?,
  )

  data class ModChatLogs(
    val edges: List<Edge>,
  )

  data class Edge(
    val node: Node?,
  )

  /**
   * The __typename tells which fragment applies: the AutoMod fragment targets AutoModCaughtMessage
   * and the chat history fragment targets ModLogsMessage. For that reason each fragment field is
   * nullable and must be checked before use.
   */
  data class Node(
    val __typename: String,
    val autoModCaughtChatHistoryMessageFragment: AutoModCaughtChatHistoryMessageFragment?,
    val chatHistoryMessageFragment: ChatHistoryMessageFragment?,
  )

  companion object {
    /**
     * channelID is used twice, for the channel lookup and for each sender's displayBadges, so the
     * badges returned are the ones for that same channel.
     */
    val OPERATION_DOCUMENT: String
      get() = "query UserModChatLogsQuery(${'$'}channelID: ID!, ${'$'}count: Int!) { channel(id: ${'$'}channelID) { id self { modChatLogs(first: ${'$'}count, order: DESC, includeTargetedActions: false, includeMessageCount: false, includeAutoModCaughtMessages: true) { edges { node { __typename ...autoModCaughtChatHistoryMessageFragment ...chatHistoryMessageFragment } } } } } }  fragment chatHistoryMessageFragment on ModLogsMessage { id sentAt content { text fragments { text content { __typename ... on Emote { emoteID: id setID token } } } } sender { id login chatColor displayName displayBadges(channelID: ${'$'}channelID) { id setID version } } }  fragment autoModCaughtChatHistoryMessageFragment on AutoModCaughtMessage { id status modLogsMessage { __typename ...chatHistoryMessageFragment } }"
  }
}
