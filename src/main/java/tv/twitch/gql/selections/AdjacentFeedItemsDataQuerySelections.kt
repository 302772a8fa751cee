/*
 * Gives the response shape of a query that loads a clip by slug, taken from the clipSlug variable.
 * It reads the clip's content classification labels through
 * ContentClassificationLabelFragmentSelections and whether its game is mature. Nothing else about
 * the clip is selected.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ContentClassificationLabelFragmentSelections
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.ContentClassificationLabel
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString

object AdjacentFeedItemsDataQuerySelections {
  /**
   * __typename lets each label's type be matched against the ContentClassificationLabel condition
   * before the fragment's fields apply.
   */
  private val __contentClassificationLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ContentClassificationLabel",
      possibleTypes = listOf("ContentClassificationLabel")
    ).selections(ContentClassificationLabelFragmentSelections.__root).build()
  )

  /**
   * isMature is non-null whenever a game is present.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * contentClassificationLabels may be null as a whole but never holds null entries. game may be
   * null, and then isMature is not available.
   */
  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentClassificationLabels",
      type = ContentClassificationLabel.type.notNull().list()
    ).selections(__contentClassificationLabels).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build()
  )

  /**
   * The argument is named slug while the variable is clipSlug, so the operation's variables must
   * supply clipSlug.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "slug",
        value = CompiledVariable("clipSlug")
      ).build()
    )).selections(__clip).build()
  )
}
