/*
 * Writes the variables of AndroidPollsMutation as JSON; reading them back throws
 * IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AndroidPollsMutation
import tv.twitch.gql.type.adapter.VoteInPollByChoiceIndexInput_InputAdapter

object AndroidPollsMutation_VariablesAdapter : Adapter<AndroidPollsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidPollsMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AndroidPollsMutation,
  ) {
    // The single input variable is written as an object under the key input, by
    // VoteInPollByChoiceIndexInput_InputAdapter. The caller must already have opened the
    // surrounding object on the writer.
    writer.name("input")
    VoteInPollByChoiceIndexInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
