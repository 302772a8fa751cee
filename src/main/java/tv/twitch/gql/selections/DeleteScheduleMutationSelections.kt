/*
 * Describes a deleteSchedule mutation that passes one input variable and reads back only the
 * payload's error.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.DeleteScheduleError
import tv.twitch.gql.type.DeleteSchedulePayload

object DeleteScheduleMutationSelections {
  /**
   * error has no child selections, so its type is treated as a leaf value; it is nullable.
   */
  private val __deleteSchedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = DeleteScheduleError.type
    ).build()
  )

  /**
   * input passes through unchanged from the variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteSchedule",
      type = DeleteSchedulePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deleteSchedule).build()
  )
}
