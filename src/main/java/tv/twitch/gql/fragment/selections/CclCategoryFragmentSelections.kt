/*
 * Describes a category selection that combines game model fields with two Boolean flags. The game
 * model fields apply only when __typename is Game.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString

object CclCategoryFragmentSelections {
  /**
   * isMature and isRestrictedForCurrentUserAndRegion sit outside the Game condition, so they are
   * read whatever __typename resolves to.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isRestrictedForCurrentUserAndRegion",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
