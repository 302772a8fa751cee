/*
 * Describes a single-field query that asks whether a username is available and returns a nullable
 * Boolean with no sub-selections.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean

object IsUsernameAvailableQuerySelections {
  /**
   * The username argument is fed from the variable named login.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isUsernameAvailable",
      type = GraphQLBoolean.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "username",
        value = CompiledVariable("login")
      ).build()
    )).build()
  )
}
