/*
 * Asks whether a username is available: the field's username argument is taken from the operation
 * variable named login, and the nullable Boolean answer is the only field selected.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean

object UserExistsQuerySelections {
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
