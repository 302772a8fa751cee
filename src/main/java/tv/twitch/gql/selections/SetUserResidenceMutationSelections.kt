/*
 * Shapes setUserResidence: input goes in, and the response is read through three nullable levels,
 * payload, user and residence, down to an optional postalCode string. __root wraps
 * __setUserResidence, which wraps __user, which wraps __residence.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SetUserResidencePayload
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserResidence

object SetUserResidenceMutationSelections {
  /**
   * postalCode may be null even when residence is present. A null at any level above it also
   * leaves it unread.
   */
  private val __residence: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "postalCode",
      type = GraphQLString.type
    )
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "residence",
      type = UserResidence.type
    )
    .selections(__residence)
    .build()
  )

  private val __setUserResidence: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setUserResidence",
      type = SetUserResidencePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setUserResidence)
    .build()
  )
}
