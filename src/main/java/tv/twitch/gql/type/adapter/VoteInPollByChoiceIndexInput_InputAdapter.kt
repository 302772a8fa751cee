/*
 * Writes a VoteInPollByChoiceIndexInput as the fields of a GraphQL input object, and fromJson
 * always throws because an input type is never read back. channelID, choiceIndex, userID and
 * voteID go through non-null adapters on every call, while tokens is written only when present.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.VoteInPollByChoiceIndexInput

object VoteInPollByChoiceIndexInput_InputAdapter : Adapter<VoteInPollByChoiceIndexInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VoteInPollByChoiceIndexInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VoteInPollByChoiceIndexInput,
  ) {
    // Fields are written in alphabetical order, with tokens placed between choiceIndex and userID.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("choiceIndex")
    IntAdapter.toJson(writer, customScalarAdapters, value.choiceIndex)
    if (value.tokens is Optional.Present) {
      writer.name("tokens")
      // obj wraps PollVoteTokensInput_InputAdapter in its own nested JSON object, nullable allows
      // an explicit null, and present unwraps the Optional.
      PollVoteTokensInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.tokens)
    }
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("voteID")
    StringAdapter.toJson(writer, customScalarAdapters, value.voteID)
  }
}
