/*
 * Describes the response for a channel's recent chat messages: channel by the channelId variable,
 * giving its id and recentChatMessages. Each message selects id, content, sender identity and
 * color, sender badges, sentAt and deletedAt. Content comes from
 * ChatMessageContentFragmentSelections through a MessageContent fragment. The private lists are
 * declared before those that nest them, matching the object's top-to-bottom initialization.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChatMessageContentFragmentSelections
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Message
import tv.twitch.gql.type.MessageContent
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object ChatHistoryQuerySelections {
  /**
   * __typename is selected next to the fragment so the MessageContent type condition can be
   * checked on the returned object.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "MessageContent",
      possibleTypes = listOf("MessageContent")
    ).selections(ChatMessageContentFragmentSelections.__root).build()
  )

  /**
   * chatColor is the only nullable field of the sender; id, login and displayName are non-null.
   */
  private val __sender: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chatColor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Each badge selects setID, version and id, all non-null.
   */
  private val __senderBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "version",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * sender is nullable, so a message may arrive without a sender; deletedAt is the only nullable
   * Time, while sentAt is non-null.
   */
  private val __recentChatMessages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = MessageContent.type.notNull()
    ).selections(__content).build(),
    CompiledField.Builder(
      name = "sender",
      type = User.type
    ).selections(__sender).build(),
    CompiledField.Builder(
      name = "senderBadges",
      type = Badge.type.notNull().list().notNull()
    ).selections(__senderBadges).build(),
    CompiledField.Builder(
      name = "sentAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "deletedAt",
      type = Time.type
    ).build()
  )

  /**
   * recentChatMessages is a non-null list of non-null messages.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "recentChatMessages",
      type = Message.type.notNull().list().notNull()
    ).selections(__recentChatMessages).build()
  )

  /**
   * channel is looked up by id from the channelId variable and may be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channel).build()
  )
}
