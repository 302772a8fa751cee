/*
 * Declares what the vote mutation reads back from voteInPoll, which is fed by the single input
 * variable: only an optional error and its code. No other payload fields are selected, so the
 * caller can only check whether error is null and which code it carries.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.VoteInPollError
import tv.twitch.gql.type.VoteInPollErrorCode
import tv.twitch.gql.type.VoteInPollPayload

object PollsVoteMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = VoteInPollErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * error is nullable, but its code is non-null, so any error object that is returned always
   * carries a code.
   */
  private val __voteInPoll: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = VoteInPollError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "voteInPoll",
      type = VoteInPollPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__voteInPoll)
    .build()
  )
}
