/*
 * Describes a paged read of one whisper thread. whisperThread(id: $thread) returns the first
 * $numMessages messages after $cursor, plus the message the user last read. Both the edge nodes
 * and userLastMessageRead are expanded with WhisperMessageFragmentSelections.__root behind a
 * WhisperMessage type check. Lists are declared leaf-first because the object's properties
 * initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.WhisperMessageFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.WhisperMessage
import tv.twitch.gql.type.WhisperMessageConnection
import tv.twitch.gql.type.WhisperMessageEdge
import tv.twitch.gql.type.WhisperThread

public object WhisperMessageQuerySelections {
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

  /**
   * Each edge returns a non-null cursor beside its message; a later request can pass that value as
   * $cursor to the after argument to continue from that message.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = WhisperMessage.type.notNull()
    ).selections(__node).build(),
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build()
  )

  /**
   * Only hasNextPage is selected, with no end cursor and no backward paging fields, so continuing
   * a page relies on the cursor of the last edge.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * edges is a non-null list of non-null edges, so an empty page yields an empty list rather than
   * null.
   */
  private val __messages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = WhisperMessageEdge.type.notNull().list().notNull()
    ).selections(__edges).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build()
  )

  /**
   * These are the same selections as __node, applied to userLastMessageRead, which is nullable in
   * __whisperThread.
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

  private val __whisperThread: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "messages",
      type = WhisperMessageConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("cursor")
      ).build(),
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("numMessages")
      ).build()
    )).selections(__messages).build(),
    CompiledField.Builder(
      name = "userLastMessageRead",
      type = WhisperMessage.type
    ).selections(__userLastMessageRead).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "whisperThread",
      type = WhisperThread.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("thread")
      ).build()
    )).selections(__whisperThread).build()
  )
}
