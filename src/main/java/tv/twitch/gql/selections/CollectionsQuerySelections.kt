/*
 * Describes the response shape of a paged query for a user's collections, with the user found by
 * the channelId variable. The collectionsCount, collectionsCursor and options variables feed the
 * first, after and options arguments. Each page returns edges, each with a cursor and a collection
 * node, plus pageInfo.hasNextPage. The lists are declared bottom-up so `__root` is built last.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CollectionModelFragmentSelections
import tv.twitch.gql.type.Collection
import tv.twitch.gql.type.CollectionsConnection
import tv.twitch.gql.type.CollectionsItemEdge
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.User

object CollectionsQuerySelections {
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Collection",
      possibleTypes = listOf("Collection")
    ).selections(CollectionModelFragmentSelections.__root).build()
  )

  /**
   * Unlike in the clip queries, the edge cursor here is declared non-null, so any returned edge
   * can start the next page.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = Collection.type
    ).selections(__node).build()
  )

  /**
   * hasNextPage is the only page-level field selected, so the decision to request another page has
   * to rest on it alone.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * edges is a nullable list with nullable entries, while pageInfo is declared non-null.
   */
  private val __collections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CollectionsItemEdge.type.list()
    ).selections(__edges).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build()
  )

  /**
   * For example, collectionsCount 10 with a null collectionsCursor asks for the first ten
   * collections, filtered by options.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "collections",
      type = CollectionsConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("collectionsCount")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("collectionsCursor")
      ).build(),
      CompiledArgument.Builder(
        name = "options",
        value = CompiledVariable("options")
      ).build()
    )).selections(__collections).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
