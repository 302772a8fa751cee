/*
 * Selects where a story layer sits: a scale, an X and Y position, a rotation and a zIndex, all
 * non-null.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLInt

public object StoryLayerPlacementFragmentSelections {
  /**
   * zIndex is the only Int field here; scale, position and rotation are Float.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "scale",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "positionX",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "positionY",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rotation",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "zIndex",
      type = GraphQLInt.type.notNull()
    ).build()
  )
}
