/*
 * Describes the response shape of a query that fetches one collection by the collectionId variable
 * and reads it entirely through the shared collection model fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CollectionModelFragmentSelections
import tv.twitch.gql.type.Collection
import tv.twitch.gql.type.GraphQLString

object CollectionItemsQuerySelections {
  /**
   * __typename sits beside the fragment so the runtime can check the result against the Collection
   * type condition. collection is nullable, so an id with no match leaves nothing to apply the
   * fragment to.
   */
  private val __collection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Collection",
      possibleTypes = listOf("Collection")
    ).selections(CollectionModelFragmentSelections.__root).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "collection",
      type = Collection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("collectionId")
      ).build()
    )).selections(__collection).build()
  )
}
