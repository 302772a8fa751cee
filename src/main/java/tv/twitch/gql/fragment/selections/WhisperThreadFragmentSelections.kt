/*
 * Defines the fields fetched for a whisper thread: its id, its participants, a one-item page of
 * messages, the last message the user read, an unread count, and archived and muted flags. Both
 * message positions reuse WhisperMessageFragmentSelections.__root behind a WhisperMessage type
 * check, so thread messages have the same shape as standalone whisper messages. Nested lists are
 * declared before __root because object properties initialize in order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.WhisperMessage
import tv.twitch.gql.type.WhisperMessageConnection
import tv.twitch.gql.type.WhisperMessageEdge

public object WhisperThreadFragmentSelections {
  private val __participants: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chatColor",
      type = GraphQLString.type
    ).build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WhisperMessage",
      possibleTypes = listOf("WhisperMessage")
    ).selections(WhisperMessageFragmentSelections.__root).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = WhisperMessage.type.notNull()
    ).selections(__node).build()
  )

  /**
   * edges is a non-null list of non-null edges, and each edge's node is non-null, so every message
   * in the page must be present.
   */
  private val __messages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = WhisperMessageEdge.type.notNull().list().notNull()
    ).selections(__edges).build()
  )

  /**
   * Identical to __node above: it spreads the whisper message fragment, with __typename selected
   * so that the type condition can be checked.
   */
  private val __userLastMessageRead: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WhisperMessage",
      possibleTypes = listOf("WhisperMessage")
    ).selections(WhisperMessageFragmentSelections.__root).build()
  )

  /**
   * messages is requested with the literal argument first = 1, so at most one edge comes back, and
   * the connection itself is nullable. participants is a non-null list of non-null entries, each
   * with login, displayName, id and an optional chatColor.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "participants",
      type = ObjectType.Builder("Participants").build().notNull().list().notNull()
    ).selections(__participants).build(),
    CompiledField.Builder(
      name = "messages",
      type = WhisperMessageConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = 1
      ).build()
    )).selections(__messages).build(),
    CompiledField.Builder(
      name = "userLastMessageRead",
      type = WhisperMessage.type
    ).selections(__userLastMessageRead).build(),
    CompiledField.Builder(
      name = "unreadMessagesCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isArchived",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isMuted",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
