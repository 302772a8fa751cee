/*
 * Declares a query for a game's top tags. The game is chosen by the gameId and gameName variables,
 * and each tag is read through the shared tag fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.TagModelFragmentSelections
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Tag

object TopTagsForGameQuerySelections {
  private val __tags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    )
    .selections(TagModelFragmentSelections.__root)
    .build()
  )

  /**
   * tagType is the fixed literal TOP, and only limit comes from a variable. tags has the type
   * [Tag!], a nullable list whose entries are non-null.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tags",
      type = Tag.type.notNull().list()
    )
    .arguments(listOf(CompiledArgument("limit", CompiledVariable("limit")), CompiledArgument("tagType", "TOP")))
    .selections(__tags)
    .build()
  )

  /**
   * id reads the variable gameId and name reads gameName. Both arguments are part of the field,
   * whichever of the two variables the caller fills.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "game",
      type = Game.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("gameId")), CompiledArgument("name", CompiledVariable("gameName"))))
    .selections(__game)
    .build()
  )
}
