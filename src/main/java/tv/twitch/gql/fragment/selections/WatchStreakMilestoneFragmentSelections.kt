/*
 * Describes the fields fetched for a watch-streak milestone. The milestone itself is expanded
 * through ViewerMilestoneFragmentSelections behind a ViewerMilestone type check, and two non-null
 * integers give the streak threshold and the bonus amount. __watchStreakMilestone is declared
 * before __root because object properties initialize in order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ViewerMilestone

public object WatchStreakMilestoneFragmentSelections {
  private val __watchStreakMilestone: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ViewerMilestone",
      possibleTypes = listOf("ViewerMilestone")
    ).selections(ViewerMilestoneFragmentSelections.__root).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "watchStreakMilestone",
      type = ViewerMilestone.type.notNull()
    ).selections(__watchStreakMilestone).build(),
    CompiledField.Builder(
      name = "watchStreakThreshold",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "watchStreakCopoBonus",
      type = GraphQLInt.type.notNull()
    ).build()
  )
}
