/*
 * Builds the compiled selections for the cancelUnbanRequest mutation: the whole `input` variable
 * is passed through, and only an optional error with a non-null code is read back. Declaration
 * order keeps each nested list initialized before its parent list refers to it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CancelUnbanRequestPayload
import tv.twitch.gql.type.UnbanRequestError
import tv.twitch.gql.type.UnbanRequestErrorCode

object CancelUnbanRequestMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UnbanRequestErrorCode.type.notNull()
    ).build()
  )

  /**
   * A null error is allowed by this type, while a present error must carry a code because of
   * notNull() on that inner field.
   */
  private val __cancelUnbanRequest: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UnbanRequestError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cancelUnbanRequest",
      type = CancelUnbanRequestPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__cancelUnbanRequest).build()
  )
}
