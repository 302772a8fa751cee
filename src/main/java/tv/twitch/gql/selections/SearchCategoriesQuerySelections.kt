/*
 * Describes one page of a category search. searchCategories is called with the query variable, a
 * fixed page size of 25 and the cursor variable as after, and returns edges of games plus a
 * hasNextPage flag. An edge's cursor can be sent back as the cursor variable to fetch the next 25.
 * Game nodes take their fields from CclCategoryFragmentSelections when __typename is Game.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CclCategoryFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.SearchCategoriesConnection
import tv.twitch.gql.type.SearchCategoriesEdge

object SearchCategoriesQuerySelections {
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(CclCategoryFragmentSelections.__root)
    .build()
  )

  /**
   * Every edge that is present must carry both a cursor and a node.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "node",
      type = Game.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * Only hasNextPage is read, so pageInfo supplies no end cursor; the next page must start from an
   * edge's cursor.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * edges is a nullable list whose elements may also be null, while pageInfo is required.
   */
  private val __searchCategories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = SearchCategoriesEdge.type.list()
    )
    .selections(__edges)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo)
    .build()
  )

  /**
   * first is the literal 25 rather than a variable, so the page size can only change here; after
   * reads the variable named cursor.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchCategories",
      type = SearchCategoriesConnection.type
    )
    .arguments(listOf(CompiledArgument("query", CompiledVariable("query")), CompiledArgument("first", 25), CompiledArgument("after", CompiledVariable("cursor"))))
    .selections(__searchCategories)
    .build()
  )
}
