/*
 * Describes a query for a channel's moderation chat logs. The path runs from the channel found by
 * channelID, through self and modChatLogs, to edges whose nodes are read as either AutoMod-caught
 * messages or regular log messages. Each level is a list declared before the level that uses it,
 * because object properties initialize in order. The node level selects __typename so the runtime
 * can pick the fragment whose type condition matches the returned object.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AutoModCaughtChatHistoryMessageFragmentSelections
import tv.twitch.gql.fragment.selections.ChatHistoryMessageFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ModLogsMessage
import tv.twitch.gql.type.ModLogsMessageConnection
import tv.twitch.gql.type.ModLogsMessageEdge

object UserModChatLogsQuerySelections {
  /**
   * The node is typed ModLogsMessage but carries two fragments, and __typename decides which one
   * applies. A node whose __typename is ModLogsMessage gets the
   * ChatHistoryMessageFragmentSelections fields, and one whose __typename is AutoModCaughtMessage
   * gets the AutoModCaughtChatHistoryMessageFragmentSelections fields.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "AutoModCaughtMessage",
      possibleTypes = listOf("AutoModCaughtMessage")
    )
    .selections(AutoModCaughtChatHistoryMessageFragmentSelections.__root)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ModLogsMessage",
      possibleTypes = listOf("ModLogsMessage")
    )
    .selections(ChatHistoryMessageFragmentSelections.__root)
    .build()
  )

  /**
   * node is nullable, so an edge may carry no message.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = ModLogsMessage.type
    )
    .selections(__node)
    .build()
  )

  /**
   * notNull().list().notNull() makes edges a required list of required edges. The list is never
   * null and holds no null entries, though it may be empty.
   */
  private val __modChatLogs: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ModLogsMessageEdge.type.notNull().list().notNull()
    )
    .selections(__edges)
    .build()
  )

  /**
   * Only first comes from a variable, count. The other arguments are fixed literals: order DESC,
   * includeTargetedActions false, includeMessageCount false and includeAutoModCaughtMessages true.
   * For example, count = 50 asks for the first 50 entries in DESC order.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "modChatLogs",
      type = ModLogsMessageConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("count")), CompiledArgument("order", "DESC"), CompiledArgument("includeTargetedActions", false), CompiledArgument("includeMessageCount", false), CompiledArgument("includeAutoModCaughtMessages", true)))
    .selections(__modChatLogs)
    .build()
  )

  /**
   * The channel's id is required, and self is a nullable edge.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    )
    .selections(__self)
    .build()
  )

  /**
   * __root looks up the channel by id using the channelID variable, and the channel it returns is
   * nullable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelID"))))
    .selections(__channel)
    .build()
  )
}
