/*
 * Describes the response fields of a mutation that passes its input variable to interruptSchedule
 * and reads back an error and a schedule. The error branch selects a non-null code. Only when the
 * error's concrete type is InterruptScheduleBoundsError does it also select minimum and maximum.
 * The schedule branch delegates to ScheduleFragmentSelections, and the lists are built leaf-first
 * and joined into __root.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ScheduleFragmentSelections
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.InterruptScheduleError
import tv.twitch.gql.type.InterruptScheduleErrorCode
import tv.twitch.gql.type.InterruptSchedulePayload
import tv.twitch.gql.type.Schedule

object InterruptScheduleMutationSelections {
  /**
   * Both bounds are nullable ints, so a bounds error may arrive with either limit missing.
   */
  private val __onInterruptScheduleBoundsError: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "minimum",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "maximum",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * __typename is what the fragment is matched on: if it names any other error type, the error
   * object holds only __typename and code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "code",
      type = InterruptScheduleErrorCode.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "InterruptScheduleBoundsError",
      possibleTypes = listOf("InterruptScheduleBoundsError")
    ).selections(__onInterruptScheduleBoundsError).build()
  )

  private val __schedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Schedule",
      possibleTypes = listOf("Schedule")
    ).selections(ScheduleFragmentSelections.__root).build()
  )

  /**
   * error and schedule are both nullable, so a payload can carry either, both or neither, and
   * callers must check each.
   */
  private val __interruptSchedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = InterruptScheduleError.type
    ).selections(__error).build(),
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    ).selections(__schedule).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "interruptSchedule",
      type = InterruptSchedulePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__interruptSchedule).build()
  )
}
