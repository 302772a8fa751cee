/*
 * Describes a mutation that sends `input` to `resumeSchedule` and reads the payload's `error` and
 * `schedule`. The schedule's fields are supplied by a shared schedule fragment, matched through
 * `__typename`.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ScheduleFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ResumeScheduleError
import tv.twitch.gql.type.ResumeSchedulePayload
import tv.twitch.gql.type.Schedule

object ResumeScheduleMutationSelections {
  /**
   * The fragment's type condition and possible types list only `Schedule`, so its fields apply
   * when the returned object's `__typename` is `Schedule`.
   */
  private val __schedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Schedule",
      possibleTypes = listOf("Schedule")
    )
    .selections(ScheduleFragmentSelections.__root)
    .build()
  )

  /**
   * Both `error` and `schedule` are nullable, so a response may hold either one without the other.
   */
  private val __resumeSchedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ResumeScheduleError.type
    )
    .build(),
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    )
    .selections(__schedule)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "resumeSchedule",
      type = ResumeSchedulePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__resumeSchedule)
    .build()
  )
}
