/*
 * Lays out a query for one vertical subdirectory, looked up by id and a content context plus
 * content bounds and a recommendations context. It reads the id, tracking id, title, subtitle,
 * shelf groups and a list of content-context items. Titles and groups take their fields from
 * shared fragments. Each content-context item is a Game or a Tag, picked by __typename and filled
 * in by the matching model fragment. Lists are declared from the leaves up to __root.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.fragment.selections.ShelfTitleFragmentSelections
import tv.twitch.gql.fragment.selections.TagModelFragmentSelections
import tv.twitch.gql.fragment.selections.VerticalShelfGroupFragmentSelections
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ShelfTitle
import tv.twitch.gql.type.VerticalContentContext
import tv.twitch.gql.type.VerticalShelfGroup
import tv.twitch.gql.type.VerticalSubDirectory

object VerticalSubDirectoryQuerySelections {
  /**
   * This has the same selections as __title: __typename, then ShelfTitleFragment's fields when the
   * type is ShelfTitle.
   */
  private val __subtitle: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    )
    .selections(ShelfTitleFragmentSelections.__root)
    .build()
  )

  private val __title: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    )
    .selections(ShelfTitleFragmentSelections.__root)
    .build()
  )

  /**
   * __typename lets each group be matched on VerticalShelfGroup before its fragment's fields
   * apply. A null entry has no fields to read.
   */
  private val __shelfGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "VerticalShelfGroup",
      possibleTypes = listOf("VerticalShelfGroup")
    )
    .selections(VerticalShelfGroupFragmentSelections.__root)
    .build()
  )

  /**
   * In the Game branch of contentContext, __typename is checked again and GameModelFragment
   * supplies the fields.
   */
  private val __onGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(GameModelFragmentSelections.__root)
    .build()
  )

  /**
   * The Tag branch follows the same pattern, with TagModelFragment supplying the fields.
   */
  private val __onTag: List<CompiledSelection> = listOf(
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
   * Each contentContext item names its type, and the runtime applies only the fragment whose
   * typeCondition matches. Example: an item with __typename Tag skips the Game fragment and takes
   * __onTag's fields. Any other type yields just __typename.
   */
  private val __contentContext: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(__onGame)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    )
    .selections(__onTag)
    .build()
  )

  /**
   * Unlike in the directory query, shelfGroups here is [VerticalShelfGroup], with nullable
   * entries. contentContext is likewise a nullable list of nullable items.
   */
  private val __verticalSubDirectory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "subtitle",
      type = ShelfTitle.type.notNull()
    )
    .selections(__subtitle)
    .build(),
    CompiledField.Builder(
      name = "title",
      type = ShelfTitle.type.notNull()
    )
    .selections(__title)
    .build(),
    CompiledField.Builder(
      name = "shelfGroups",
      type = VerticalShelfGroup.type.list()
    )
    .selections(__shelfGroups)
    .build(),
    CompiledField.Builder(
      name = "contentContext",
      type = VerticalContentContext.type.list()
    )
    .selections(__contentContext)
    .build()
  )

  /**
   * Five operation variables map onto arguments of the same names. contentContext is both an
   * argument here and a selected field in __verticalSubDirectory.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "verticalSubDirectory",
      type = VerticalSubDirectory.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id")), CompiledArgument("contentContext", CompiledVariable("contentContext")), CompiledArgument("contentMin", CompiledVariable("contentMin")), CompiledArgument("contentMax", CompiledVariable("contentMax")), CompiledArgument("recommendationsContext", CompiledVariable("recommendationsContext"))))
    .selections(__verticalSubDirectory)
    .build()
  )
}
