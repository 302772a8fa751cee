/*
 * Builds the field tree for a second difficulty-setting fragment the same way as
 * HypeTrainDifficultySettingSelections, with an extra maxLevel field. Level items are again
 * expanded through HypeTrainLevelSelections.__root, so changing that object changes what both
 * difficulty fragments fetch.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainDifficulty
import tv.twitch.gql.type.HypeTrainLevel

public object HypeTrainDifficultySettingV2Selections {
  /**
   * Must stay declared above __root, because object properties are initialized top to bottom and
   * __root embeds this list.
   */
  private val __levels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainLevel",
      possibleTypes = listOf("HypeTrainLevel")
    ).selections(HypeTrainLevelSelections.__root).build()
  )

  /**
   * maxLevel is the only nullable entry here. levels is [HypeTrainLevel!]!, so neither the list
   * nor any element is declared nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "difficulty",
      type = HypeTrainDifficulty.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "maxLevel",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "levels",
      type = HypeTrainLevel.type.notNull().list().notNull()
    ).selections(__levels).build()
  )
}
