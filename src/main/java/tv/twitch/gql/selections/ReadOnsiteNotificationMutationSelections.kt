/*
 * Describes, as Apollo compiled selections, the field tree of a mutation that sends the `input`
 * variable to `readNotifications` and reads back only the non-null integer `count`.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.ReadNotificationsPayload

object ReadOnsiteNotificationMutationSelections {
  /**
   * This nested list must stay above `__root`, because object properties initialise in source
   * order and a later one would still be null when `__root` is built.
   */
  private val __readNotifications: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "readNotifications",
      type = ReadNotificationsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__readNotifications)
    .build()
  )
}
