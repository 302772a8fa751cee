/*
 * Selects only the notification summary for the user given by the user variable: when
 * notifications were last seen and how many are unseen. The lists nest from __summary up to
 * __root, and each one is the selection set of the field that contains it. They are declared
 * inner-first so that every reference is already initialized.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.OnsiteNotificationConnection
import tv.twitch.gql.type.OnsiteNotificationsSummary
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object OnsiteNotificationsSummaryQuerySelections {
  /**
   * unseenCount is non-null, so its model value needs no null check, but lastSeenAt is nullable.
   */
  private val __summary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lastSeenAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "unseenCount",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  private val __notifications: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "summary",
      type = OnsiteNotificationsSummary.type
    )
    .selections(__summary)
    .build()
  )

  /**
   * Only capabilities is passed here, with no first or after, because only summary is selected
   * under notifications.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notifications",
      type = OnsiteNotificationConnection.type
    )
    .arguments(listOf(CompiledArgument("capabilities", CompiledVariable("capabilities"))))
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
