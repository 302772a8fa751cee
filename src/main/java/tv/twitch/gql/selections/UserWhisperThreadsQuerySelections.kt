/*
 * Lays out a paged query over the current user's whisper threads, bounded by a count and starting
 * after a cursor. For the connection it reads the edges, both page flags, a required total and an
 * optional unread total. Each edge's node takes its fields from WhisperThreadFragment once
 * __typename confirms the type. Lists are declared from the leaf up to __root.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.WhisperThreadFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.User
import tv.twitch.gql.type.WhisperThread
import tv.twitch.gql.type.WhisperThreadConnection
import tv.twitch.gql.type.WhisperThreadEdge

object UserWhisperThreadsQuerySelections {
  /**
   * __typename is selected beside the fragment so the runtime can match the node against
   * WhisperThread before applying its fields.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "WhisperThread",
      possibleTypes = listOf("WhisperThread")
    )
    .selections(WhisperThreadFragmentSelections.__root)
    .build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "node",
      type = WhisperThread.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * Paging is read in both directions, and hasNextPage and hasPreviousPage must both be present.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "hasPreviousPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * edges is [WhisperThreadEdge!]!, so an empty page is an empty list, never null.
   * totalUnreadCount is the only nullable count.
   */
  private val __whisperThreads: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = WhisperThreadEdge.type.notNull().list().notNull()
    )
    .selections(__edges)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo)
    .build(),
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "totalUnreadCount",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * The operation variable limit is passed as first, and cursor is passed as after.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "whisperThreads",
      type = WhisperThreadConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("limit")), CompiledArgument("after", CompiledVariable("cursor"))))
    .selections(__whisperThreads)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
