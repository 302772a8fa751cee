/*
 * Writes the variables of PollsVoteMutation for a request: one input entry, serialized as a nested
 * object by VoteInPollInput_InputAdapter. fromJson always throws because variables are never read
 * back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PollsVoteMutation
import tv.twitch.gql.type.adapter.VoteInPollInput_InputAdapter

object PollsVoteMutation_VariablesAdapter : Adapter<PollsVoteMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsVoteMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsVoteMutation) {
    writer.name("input")
    // obj() opens and closes the input object around the fields that the input adapter writes.
    VoteInPollInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
