/*
 * Builds the compiled field tree for the createUnbanRequest mutation, asking for the created unban
 * request's id and the error's code. unbanRequest and error are both nullable objects with
 * one-field sub-selections. Inside each, the single field is non-null, so whenever the object is
 * present its id or code must be present too.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CreateUnbanRequestError
import tv.twitch.gql.type.CreateUnbanRequestErrorCode
import tv.twitch.gql.type.CreateUnbanRequestPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.UnbanRequest

object CreateUnbanRequestMutationSelections {
  private val __unbanRequest: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CreateUnbanRequestErrorCode.type.notNull()
    ).build()
  )

  private val __createUnbanRequest: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unbanRequest",
      type = UnbanRequest.type
    ).selections(__unbanRequest).build(),
    CompiledField.Builder(
      name = "error",
      type = CreateUnbanRequestError.type
    ).selections(__error).build()
  )

  /**
   * The input argument is bound to the operation variable named input rather than to a literal
   * value.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createUnbanRequest",
      type = CreateUnbanRequestPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createUnbanRequest).build()
  )
}
