/*
 * Describes the selections for a query that loads one clip by slug and reads it through a shared
 * clip fragment. __typename is selected so that the fragment's Clip type condition can be matched.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ClipModelFragmentSelections
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.GraphQLString

object ClipQuerySelections {
  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(ClipModelFragmentSelections.__root).build()
  )

  /**
   * The slug argument takes its value from the variable named input, so callers must pass the slug
   * under that name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "slug",
        value = CompiledVariable("input")
      ).build()
    )).selections(__clip).build()
  )
}
