/*
 * Selects basic user details for insights: id, login, display name, avatar URL, partner status and
 * follower count. Only followers has a sub-selection, and that list is declared above __root so it
 * is ready when __root is built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.FollowerConnection
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

public object InsightsUserFragmentSelections {
  /**
   * Only totalCount is read from the follower connection, with no edges or nodes, and the count
   * itself is nullable.
   */
  private val __followers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * profileImageURL carries a fixed width argument of 70, the same literal used by the creators
   * list in OnsiteNotificationFragmentSelections. isPartner, profileImageURL and followers are
   * nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 70
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "isPartner",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "followers",
      type = FollowerConnection.type
    ).selections(__followers).build()
  )
}
