/*
 * Describes the scheduleSegment query: one segment fetched by the id variable. Its __typename is
 * read so that the ScheduleSegment fragment's fields apply only when the type matches. The
 * fragment's selection list comes from ScheduleSegmentWithOwnerFragmentSelections, so edits there
 * reshape this query as well.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ScheduleSegmentWithOwnerFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ScheduleSegment

object ScheduleDetailQuerySelections {
  /**
   * __typename is requested next to the fragment so the runtime can check the concrete type
   * against possibleTypes.
   */
  private val __scheduleSegment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    )
    .selections(ScheduleSegmentWithOwnerFragmentSelections.__root)
    .build()
  )

  /**
   * The segment field is nullable, so a missing segment yields null instead of the fragment's
   * fields.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "scheduleSegment",
      type = ScheduleSegment.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id"))))
    .selections(__scheduleSegment)
    .build()
  )
}
