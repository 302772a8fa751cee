/*
 * Selects a group of vertical shelves: ids, an optional title and subtitle, optional content
 * contexts, and a `shelves` list whose entries are read in full through
 * VerticalShelfFragmentSelections.__root. Polymorphic fields follow the same pattern as the shelf
 * selection: `__typename` first, then one inline fragment per concrete type that points at another
 * object's `__root`. The private lists come before `__root`, so they are initialized when `__root`
 * is built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ShelfTitle
import tv.twitch.gql.type.VerticalContentContext
import tv.twitch.gql.type.VerticalShelf

public object VerticalShelfGroupFragmentSelections {
  /**
   * Game model fields for a `contentContext` entry, reached only through the Game fragment in
   * `__contentContext`.
   */
  private val __onGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )

  private val __onTag: List<CompiledSelection> = listOf(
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
   * A `contentContext` entry that is a Game or a Tag gets that type's model fields; any other type
   * yields only `__typename`.
   */
  private val __contentContext: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(__onGame).build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    ).selections(__onTag).build()
  )

  private val __title: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    ).selections(ShelfTitleFragmentSelections.__root).build()
  )

  private val __subtitle: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    ).selections(ShelfTitleFragmentSelections.__root).build()
  )

  /**
   * Each shelf is matched on the VerticalShelf type condition, so the group embeds the whole shelf
   * selection. That includes its `includeGuestStarSessionDetails` condition on stream
   * broadcasters, so operations using this group must declare that variable as well.
   */
  private val __shelves: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VerticalShelf",
      possibleTypes = listOf("VerticalShelf")
    ).selections(VerticalShelfFragmentSelections.__root).build()
  )

  /**
   * Unlike the shelf selection, `contentContext` here is [VerticalContentContext], a list whose
   * entries may be null. `shelves` is a nullable list of non-null shelves.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentContext",
      type = VerticalContentContext.type.list()
    ).selections(__contentContext).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = ShelfTitle.type
    ).selections(__title).build(),
    CompiledField.Builder(
      name = "subtitle",
      type = ShelfTitle.type
    ).selections(__subtitle).build(),
    CompiledField.Builder(
      name = "shelves",
      type = VerticalShelf.type.notNull().list()
    ).selections(__shelves).build()
  )
}
