/*
 * Describes a completed train: a non-null `level` object, which has an `id` and a string `value`,
 * plus non-null integer `goal`, `progression` and `total`. The level sub-selection precedes
 * `__root` so it is initialized first.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainLevel

public object HypeTrainCompletedV2Selections {
  /**
   * The level's `value` is a non-null string, not an integer, so any numeric use has to parse it.
   */
  private val __level: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * All four fields are non-null, so readers can use `goal`, `progression` and `total` directly
   * without null checks.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "level",
      type = HypeTrainLevel.type.notNull()
    ).selections(__level).build(),
    CompiledField.Builder(
      name = "goal",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "progression",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type.notNull()
    ).build()
  )
}
