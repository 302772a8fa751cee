/*
 * Writes the variables of RemoveAutohostChannelsMutation as an "input" key, whose value is a
 * nested object written by the RemoveAutohostChannelsInput adapter. fromJson throws
 * IllegalStateException, so this adapter only writes variables.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveAutohostChannelsMutation
import tv.twitch.gql.type.adapter.RemoveAutohostChannelsInput_InputAdapter

object RemoveAutohostChannelsMutation_VariablesAdapter : Adapter<RemoveAutohostChannelsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveAutohostChannelsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveAutohostChannelsMutation) {
    writer.name("input")
    // The input is written through obj() without nullable(), so a nested object is always written.
    RemoveAutohostChannelsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
