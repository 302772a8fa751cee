/*
 * Describes a GraphQL mutation that casts a vote in a poll. The caller supplies a VoteInPollInput,
 * and serializeVariables hands this instance to the generated variables adapter to write it as the
 * single input variable. adapter() decodes the reply into Data, whose voteInPoll.error carries a
 * VoteInPollErrorCode when the server returns one. rootField binds the selection tree to the
 * schema's Mutation type, and the data classes mirror the shape selected in OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.PollsVoteMutation_ResponseAdapter
import tv.twitch.gql.adapter.PollsVoteMutation_VariablesAdapter
import tv.twitch.gql.selections.PollsVoteMutationSelections
import tv.twitch.gql.type.VoteInPollErrorCode
import tv.twitch.gql.type.VoteInPollInput

class PollsVoteMutation(
  val input: VoteInPollInput,
) : Mutation<PollsVoteMutation.Data> {
  /**
   * Fixed identifier for this operation, which Apollo can send in place of the full document text.
   */
  override fun id(): String = "8d52187a7f0e2d53df94ab0bcfc5f50c35db46ee90b62cfd15edd3ee7850c962"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PollsVoteMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    PollsVoteMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<PollsVoteMutation.Data> = Adapters.obj(PollsVoteMutation_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type,
  ).selections(PollsVoteMutationSelections.__root).build()

  data class Data(
    val voteInPoll: VoteInPoll?,
  ) : Mutation.Data

  data class VoteInPoll(
    val error: Error?,
  )

  data class Error(
    val code: VoteInPollErrorCode,
  )

  companion object {
    /**
     * Built by a getter, so the string is produced on each access; ${'$'} emits a literal dollar
     * sign, so Kotlin does not read $input as a string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation PollsVoteMutation(${'$'}input: VoteInPollInput!) { voteInPoll(input: ${'$'}input) { error { code } } }"
  }
}
