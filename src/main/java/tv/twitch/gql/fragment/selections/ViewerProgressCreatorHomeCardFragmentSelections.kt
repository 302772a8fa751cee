/*
 * Specifies the fields fetched for a creator home progress card: a metric type, its previous and
 * current values over a startAt to endAt window, and an optional delta. The card also has a list
 * of users expanded through InsightsUserFragmentSelections and an optional error from which only
 * the code is read. Nested lists are declared before __root because object properties initialize
 * in declaration order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.CreatorHomeError
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.User

public object ViewerProgressCreatorHomeCardFragmentSelections {
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(InsightsUserFragmentSelections.__root).build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    ).build()
  )

  /**
   * delta is nullable while previousValue and currentValue are not, so a card can arrive without a
   * delta. users is a nullable list whose elements are non-null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "previousValue",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currentValue",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "delta",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = User.type.notNull().list()
    ).selections(__users).build(),
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = CreatorHomeError.type
    ).selections(__error).build()
  )
}
