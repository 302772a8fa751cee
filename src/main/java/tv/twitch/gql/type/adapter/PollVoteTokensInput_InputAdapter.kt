/*
 * Serializes PollVoteTokensInput, where bits is optional and channelPoints is required; decoding
 * always throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.PollVoteTokensInput

object PollVoteTokensInput_InputAdapter : Adapter<PollVoteTokensInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollVoteTokensInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollVoteTokensInput) {
    // Absent bits writes no key at all, while Present(null) writes "bits": null, since present()
    // wraps NullableIntAdapter so it unwraps Optional.Present.
    if (value.bits is Optional.Present) {
      writer.name("bits")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.bits)
    }
    // channelPoints is always written, as a JSON number.
    writer.name("channelPoints")
    IntAdapter.toJson(writer, customScalarAdapters, value.channelPoints)
  }
}
