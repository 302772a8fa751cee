/*
 * Describes a chat history message as stored in mod logs: id, send time, content and an optional
 * sender. Content is text plus a required list of fragments. Each fragment has its own text and an
 * optional content object that yields emote fields only when __typename is Emote. The sender's
 * badges depend on the operation variable channelID, so every query that uses this fragment must
 * declare and pass that variable.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.FragmentContent
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ModLogsMessageContent
import tv.twitch.gql.type.ModLogsMessageFragment
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object ChatHistoryMessageFragmentSelections {
  /**
   * id is aliased to emoteID, and all three emote fields are nullable, so an emote fragment may
   * lack any of them.
   */
  private val __onEmote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).alias("emoteID").build(),
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Only the Emote branch is selected here, so any other content type yields just __typename, and
   * its words stay in the fragment's text field.
   */
  private val __content1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(__onEmote).build()
  )

  private val __fragments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = FragmentContent.type
    ).selections(__content1).build()
  )

  /**
   * fragments is a non-null list of non-null entries: neither the list nor any element may be
   * null, though the list may be empty.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fragments",
      type = ModLogsMessageFragment.type.notNull().list().notNull()
    ).selections(__fragments).build()
  )

  private val __displayBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "version",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * displayBadges takes channelID from the operation's variables when it is read. The same sender
   * therefore gets a separate cached badge list for each channelID value.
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
    ).build(),
    CompiledField.Builder(
      name = "displayBadges",
      type = Badge.type.notNull().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelID")
      ).build()
    )).selections(__displayBadges).build()
  )

  /**
   * sentAt uses the Time scalar type, and sender is nullable, so a message with no sender still
   * reads with its content.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sentAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = ModLogsMessageContent.type.notNull()
    ).selections(__content).build(),
    CompiledField.Builder(
      name = "sender",
      type = User.type
    ).selections(__sender).build()
  )
}
