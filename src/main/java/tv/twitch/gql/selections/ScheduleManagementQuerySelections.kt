/*
 * Selects a user's channel schedule along the chain user → channel → schedule, with the user
 * looked up by the userId variable. The schedule's fields come from ScheduleFragmentSelections
 * behind a __typename check. Each level is a separate list declared before the list that nests it,
 * since the object initializes its properties top to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ScheduleFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Schedule
import tv.twitch.gql.type.User

object ScheduleManagementQuerySelections {
  /**
   * The fragment's fields apply only when __typename resolves to Schedule.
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
   * user, channel and schedule are all nullable, so a null at any level ends the chain there.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    )
    .selections(__schedule)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build()
  )

  /**
   * The argument is named id but reads the variable userId; renaming either side changes which
   * variable is bound.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("userId"))))
    .selections(__user)
    .build()
  )
}
