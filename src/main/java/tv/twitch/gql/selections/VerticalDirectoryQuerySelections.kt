/*
 * Lays out a query for one vertical directory, looked up by id and shaped by content bounds and a
 * recommendations context. It reads the directory's id, tracking id, title, subtitle and shelf
 * groups. Titles take their fields from ShelfTitleFragment and groups from
 * VerticalShelfGroupFragment, each gated on __typename. __subtitle and __title hold the same
 * selections but are separate lists, one per field, declared before the lists that use them.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ShelfTitleFragmentSelections
import tv.twitch.gql.fragment.selections.VerticalShelfGroupFragmentSelections
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ShelfTitle
import tv.twitch.gql.type.VerticalDirectory
import tv.twitch.gql.type.VerticalShelfGroup

object VerticalDirectoryQuerySelections {
  /**
   * __typename is read so the runtime can confirm the subtitle is a ShelfTitle before applying the
   * fragment's fields.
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
   * Each shelf-group entry gets the same __typename check, then takes VerticalShelfGroupFragment's
   * fields.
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
   * subtitle and title are required. shelfGroups is [VerticalShelfGroup!], so the list may be null
   * but its entries may not.
   */
  private val __verticalDirectory: List<CompiledSelection> = listOf(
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
      type = VerticalShelfGroup.type.notNull().list()
    )
    .selections(__shelfGroups)
    .build()
  )

  /**
   * Four operation variables map one to one onto arguments of the same names: id, contentMin,
   * contentMax and recommendationsContext.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "verticalDirectory",
      type = VerticalDirectory.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id")), CompiledArgument("contentMin", CompiledVariable("contentMin")), CompiledArgument("contentMax", CompiledVariable("contentMax")), CompiledArgument("recommendationsContext", CompiledVariable("recommendationsContext"))))
    .selections(__verticalDirectory)
    .build()
  )
}
