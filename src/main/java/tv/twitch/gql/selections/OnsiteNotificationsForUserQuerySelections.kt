/*
 * Describes, as nested compiled selection sets, the notification query that the Apollo runtime
 * walks when it reads a response. The path runs from user to its notifications connection, then to
 * the edges, then to each node. Each private list is the selection set of the field that embeds
 * it, and only __root is public, so callers start at the top. The lists are declared innermost
 * first because object properties initialize in textual order, and a reference to a later list
 * would still be null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.OnsiteNotificationFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.OnsiteNotification
import tv.twitch.gql.type.OnsiteNotificationConnection
import tv.twitch.gql.type.OnsiteNotificationEdge
import tv.twitch.gql.type.User

object OnsiteNotificationsForUserQuerySelections {
  /**
   * __typename is read next to the OnsiteNotification fragment so the parser can compare the
   * object's concrete type with possibleTypes before it applies the shared fragment's fields.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "OnsiteNotification",
      possibleTypes = listOf("OnsiteNotification")
    )
    .selections(OnsiteNotificationFragmentSelections.__root)
    .build()
  )

  /**
   * cursor is nullable but node is declared non-null, so a null node in the response does not fit
   * this shape.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    )
    .build(),
    CompiledField.Builder(
      name = "node",
      type = OnsiteNotification.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * edges is a nullable list of nullable edges, so consumers must handle a null list and null
   * entries.
   */
  private val __notifications: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = OnsiteNotificationEdge.type.list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * first and after take their values from the limit and cursor variables; the names differ, so
   * renaming a variable changes only the CompiledVariable side.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notifications",
      type = OnsiteNotificationConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("limit")), CompiledArgument("after", CompiledVariable("cursor")), CompiledArgument("language", CompiledVariable("language")), CompiledArgument("capabilities", CompiledVariable("capabilities"))))
    .selections(__notifications)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("user"))))
    .selections(__user)
    .build()
  )
}
