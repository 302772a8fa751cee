/*
 * Shapes the setScheduleReminder mutation: input goes in, and the payload returns an optional
 * error with a code and message plus an optional isEnabled flag. __root wraps
 * __setScheduleReminder, which wraps __error, declared child first.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SetScheduleReminderError
import tv.twitch.gql.type.SetScheduleReminderErrorCode
import tv.twitch.gql.type.SetScheduleReminderPayload

object SetScheduleReminderMutationSelections {
  /**
   * code is required once error is present, but message is nullable, so a reported error may have
   * no text.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SetScheduleReminderErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * error and isEnabled are independent nullable siblings, so the response may carry either, both
   * or neither.
   */
  private val __setScheduleReminder: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SetScheduleReminderError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setScheduleReminder",
      type = SetScheduleReminderPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setScheduleReminder)
    .build()
  )
}
