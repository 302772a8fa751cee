/*
 * Lists stories for a creator, one page at a time, in the GraphQL connection pattern. The root
 * takes first, after and capabilities from variables of the same names. It returns pageInfo with
 * cursors, plus edges whose nodes are expanded through the shared story fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StoryFragmentSelections
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.Story
import tv.twitch.gql.type.StoryConnection
import tv.twitch.gql.type.StoryEdge

object BriefsForCreatorQuerySelections {
  /**
   * Only the two flags are non-null. startCursor and endCursor are nullable, so an endCursor
   * carried into the next request's after variable must be checked for null first.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasPreviousPage",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startCursor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "endCursor",
      type = GraphQLString.type
    ).build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Story",
      possibleTypes = listOf("Story")
    ).selections(StoryFragmentSelections.__root).build()
  )

  /**
   * Each edge's node is non-null and selects __typename so it can be matched to the Story
   * fragment.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Story.type.notNull()
    ).selections(__node).build()
  )

  /**
   * pageInfo is nullable here, and edges is [StoryEdge!], a nullable list of non-null edges. The
   * viewer listing uses the opposite nullability on both.
   */
  private val __storiesForCreator: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "edges",
      type = StoryEdge.type.notNull().list()
    ).selections(__edges).build()
  )

  /**
   * Each of the three arguments is bound to the variable with the same name. Renaming a variable
   * means changing the CompiledVariable string here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "storiesForCreator",
      type = StoryConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("first")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("after")
      ).build(),
      CompiledArgument.Builder(
        name = "capabilities",
        value = CompiledVariable("capabilities")
      ).build()
    )).selections(__storiesForCreator).build()
  )
}
