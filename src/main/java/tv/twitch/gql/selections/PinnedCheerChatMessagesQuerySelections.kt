/*
 * Builds the selection tree for a channel's pinned cheer messages. The path runs from the channel
 * given by channelID to its pinnedChatMessages, filtered to the CHEER type, then to each edge's
 * node. Each node supplies its timing fields, paidLevel, bitsAmount and the pinned message. It has
 * the same outer shape as the paid pinned query, but selects updatedAt and bitsAmount in place of
 * the payment amount, currency and exponent. Lists are declared innermost first because object
 * properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChatMessageContentSelections
import tv.twitch.gql.fragment.selections.ChatMessageSenderSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Message
import tv.twitch.gql.type.PaidPinnedChatLevel
import tv.twitch.gql.type.PinnedChatMessage
import tv.twitch.gql.type.PinnedChatMessageConnection
import tv.twitch.gql.type.PinnedChatMessageEdge
import tv.twitch.gql.type.PinnedChatMessageType
import tv.twitch.gql.type.Time

object PinnedCheerChatMessagesQuerySelections {
  /**
   * Content and sender come from two shared fragment selection sets with the same Message
   * condition, and both are read into one object when __typename is Message.
   */
  private val __pinnedMessage: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Message",
      possibleTypes = listOf("Message")
    )
    .selections(ChatMessageContentSelections.__root)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Message",
      possibleTypes = listOf("Message")
    )
    .selections(ChatMessageSenderSelections.__root)
    .build()
  )

  /**
   * startsAt and updatedAt must be present on every node, while endsAt, type, paidLevel and
   * bitsAmount may each be null.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "pinnedMessage",
      type = Message.type
    )
    .selections(__pinnedMessage)
    .build(),
    CompiledField.Builder(
      name = "startsAt",
      type = Time.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endsAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = PinnedChatMessageType.type
    )
    .build(),
    CompiledField.Builder(
      name = "paidLevel",
      type = PaidPinnedChatLevel.type
    )
    .build(),
    CompiledField.Builder(
      name = "bitsAmount",
      type = GraphQLInt.type
    )
    .build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = PinnedChatMessage.type
    )
    .selections(__node)
    .build()
  )

  /**
   * A null edges field or a null entry does not fit this non-null list of non-null edges, but an
   * empty list does.
   */
  private val __pinnedChatMessages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = PinnedChatMessageEdge.type.notNull().list().notNull()
    )
    .selections(__edges)
    .build()
  )

  /**
   * The CHEER literal fixes the filter in the selection itself, so callers cannot switch the
   * message type through variables.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pinnedChatMessages",
      type = PinnedChatMessageConnection.type
    )
    .arguments(listOf(CompiledArgument("messageType", "CHEER")))
    .selections(__pinnedChatMessages)
    .build()
  )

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
