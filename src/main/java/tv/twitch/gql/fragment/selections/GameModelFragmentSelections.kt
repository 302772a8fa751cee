/*
 * Describes a game: its `id`, names, nullable counts, two sized image URLs, and a list of tags
 * whose fields come from `TagModelFragmentSelections.__root`. The tag sub-selection is declared
 * above `__root` because object properties initialize in order and `__root` reads it during
 * construction.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Tag

public object GameModelFragmentSelections {
  /**
   * The fragment applies only to elements whose `__typename` is `Tag`, which is why `__typename`
   * is selected next to it.
   */
  private val __gameTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    ).selections(TagModelFragmentSelections.__root).build()
  )

  /**
   * `viewersCount`, `followersCount` and `broadcastersCount` are nullable, so callers need
   * defaults. `tags` is aliased to `gameTags` and sent with `limit` 5 and `tagType` `"CONTENT"`,
   * so the response key is `gameTags`, not `tags`. Image arguments are 285×380 for box art and
   * 1600×240 for the cover.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "originalReleaseDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "followersCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "broadcastersCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "boxArtURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 285
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 380
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "tags",
      type = Tag.type.notNull().list()
    ).alias("gameTags").arguments(listOf(
      CompiledArgument.Builder(
        name = "limit",
        value = 5
      ).build(),
      CompiledArgument.Builder(
        name = "tagType",
        value = "CONTENT"
      ).build()
    )).selections(__gameTags).build(),
    CompiledField.Builder(
      name = "coverURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 1600
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 240
      ).build()
    )).build()
  )
}
