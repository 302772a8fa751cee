/*
 * Describes a deleteNotification mutation that takes one input variable and reads back the deleted
 * notification's id through two levels of nesting.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeleteNotificationPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.OnsiteNotification

object DeleteOnsiteNotificationMutationSelections {
  /**
   * Only the notification id is selected.
   */
  private val __notification: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * notification is non-null, so a payload that is present always carries a notification object.
   */
  private val __deleteNotification: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notification",
      type = OnsiteNotification.type.notNull()
    ).selections(__notification).build()
  )

  /**
   * The operation field is deleteNotification, and input passes through from the variable named
   * input. The payload itself can be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteNotification",
      type = DeleteNotificationPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deleteNotification).build()
  )
}
