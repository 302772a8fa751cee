/*
 * Selects, for the voteInPollByChoiceIndex mutation run with the input variable, only an optional
 * error with a non-null code. A caller therefore learns of a failed vote only through error.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.VoteInPollByChoiceIndexPayload
import tv.twitch.gql.type.VoteInPollError
import tv.twitch.gql.type.VoteInPollErrorCode

object AndroidPollsMutationSelections {
  /**
   * code is non-null, so an error that is present always carries a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = VoteInPollErrorCode.type.notNull()
    ).build()
  )

  private val __voteInPollByChoiceIndex: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = VoteInPollError.type
    ).selections(__error).build()
  )

  /**
   * input is bound from the operation variable of the same name, and it is the only argument sent.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "voteInPollByChoiceIndex",
      type = VoteInPollByChoiceIndexPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__voteInPollByChoiceIndex).build()
  )
}
