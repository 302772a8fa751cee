/*
 * Extends the user model fragment with one account health field.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UserAccountHealth

object CurrentUserModelFragmentSelections {
  /**
   * isVerifiedEmail is required once accountHealth is present, but accountHealth itself is
   * nullable.
   */
  private val __accountHealth: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isVerifiedEmail",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * __typename comes first, and the user model fields are spread in when it reads User.
   * accountHealth sits outside that fragment, so it is selected as a direct field of this object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(UserModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "accountHealth",
      type = UserAccountHealth.type
    ).selections(__accountHealth).build()
  )
}
