/*
 * Lays out a query reading the current user's residence: a required country code and an optional
 * postal code. __root selects currentUser, which selects the nullable residence object whose
 * fields are in __residence.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserResidence

object UserResidenceQuerySelections {
  /**
   * postalCode has no notNull, so it may be null even when countryCode is present.
   */
  private val __residence: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "countryCode",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "postalCode",
      type = GraphQLString.type
    )
    .build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "residence",
      type = UserResidence.type
    )
    .selections(__residence)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
