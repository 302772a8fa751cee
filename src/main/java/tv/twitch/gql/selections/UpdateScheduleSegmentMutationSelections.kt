/*
 * Describes what the updateScheduleSegment mutation returns: a nullable error with a code, an
 * optional conflicting segment and optional numeric bounds, plus the updated schedule. The two
 * object fields that reuse shared fragments also select __typename, so the runtime can check each
 * returned object against the fragment's type condition before applying its fields. The lists are
 * ordered leaves first so every parent sees an initialized child when the object is set up.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ScheduleFragmentSelections
import tv.twitch.gql.fragment.selections.ScheduleSegmentFragmentSelections
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Schedule
import tv.twitch.gql.type.ScheduleSegment
import tv.twitch.gql.type.UpdateScheduleSegmentError
import tv.twitch.gql.type.UpdateScheduleSegmentErrorCode
import tv.twitch.gql.type.UpdateScheduleSegmentPayload

object UpdateScheduleSegmentMutationSelections {
  /**
   * Pairs __typename with a fragment limited to ScheduleSegment. The fragment's fields come from
   * ScheduleSegmentFragmentSelections.__root, so changes there also change what is selected here.
   */
  private val __conflictingSegment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    )
    .selections(ScheduleSegmentFragmentSelections.__root)
    .build()
  )

  /**
   * maximum and minimum are nullable Ints, so a response may carry either, both or neither of them
   * alongside the required code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateScheduleSegmentErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "conflictingSegment",
      type = ScheduleSegment.type
    )
    .selections(__conflictingSegment)
    .build(),
    CompiledField.Builder(
      name = "maximum",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "minimum",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * Follows the same pattern as the conflicting segment: the Schedule fields are pulled from
   * ScheduleFragmentSelections.__root under a Schedule type condition.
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
   * error and schedule are both nullable, so a payload may hold either one, both or neither.
   */
  private val __updateScheduleSegment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UpdateScheduleSegmentError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    )
    .selections(__schedule)
    .build()
  )

  /**
   * This is the entry point the operation uses: one mutation field whose input argument is the
   * operation variable input.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateScheduleSegment",
      type = UpdateScheduleSegmentPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateScheduleSegment)
    .build()
  )
}
