/*
 * Selection tree for the unmodUser mutation, which reads back nothing but an optional error with a
 * non-null code. A response without an error therefore carries no other data from these
 * selections.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.UnmodUserError
import tv.twitch.gql.type.UnmodUserErrorCode
import tv.twitch.gql.type.UnmodUserPayload

object UnmodUserMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UnmodUserErrorCode.type.notNull()
    )
    .build()
  )

  private val __unmodUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UnmodUserError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The input object is assembled from two variables: {channelID: "1", targetLogin: "name"}
   * becomes input {channelID: "1", targetLogin: "name"}. The operation must declare both
   * variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unmodUser",
      type = UnmodUserPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("channelID" to CompiledVariable("channelID"), "targetLogin" to CompiledVariable("targetLogin")))))
    .selections(__unmodUser)
    .build()
  )
}
