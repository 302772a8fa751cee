/*
 * Describes, as Apollo compiled selections, the field tree the createSchedule mutation requests:
 * the payload's channel with its id and its schedule's id, plus the error. __root is the only
 * public list. It nests __createSchedule, which nests __channel, which nests __schedule. Each list
 * sits above the list that embeds it, because the object's properties are initialized in
 * declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.CreateScheduleError
import tv.twitch.gql.type.CreateSchedulePayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.Schedule

object CreateScheduleMutationSelections {
  private val __schedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    ).selections(__schedule).build()
  )

  private val __createSchedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "error",
      type = CreateScheduleError.type
    ).build()
  )

  /**
   * The single input argument is CompiledVariable("input") rather than a literal, so its value is
   * taken from the operation variable of that name when the request is built.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createSchedule",
      type = CreateSchedulePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createSchedule).build()
  )
}
