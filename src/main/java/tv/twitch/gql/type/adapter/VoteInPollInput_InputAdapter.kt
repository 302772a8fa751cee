/*
 * Serializes a VoteInPollInput into GraphQL input-object fields. It writes only name/value pairs
 * and leaves the enclosing braces to the caller, and fromJson throws because input types are not
 * parsed from responses. choiceID, pollID, userID and voteID are written on every call, and tokens
 * only when it is Optional.Present.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.VoteInPollInput

object VoteInPollInput_InputAdapter : Adapter<VoteInPollInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VoteInPollInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VoteInPollInput) {
    writer.name("choiceID")
    StringAdapter.toJson(writer, customScalarAdapters, value.choiceID)
    writer.name("pollID")
    StringAdapter.toJson(writer, customScalarAdapters, value.pollID)
    if (value.tokens is Optional.Present) {
      writer.name("tokens")
      // obj nests a present tokens value as its own object, and a present null is written as JSON
      // null.
      PollVoteTokensInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.tokens)
    }
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("voteID")
    StringAdapter.toJson(writer, customScalarAdapters, value.voteID)
  }
}
