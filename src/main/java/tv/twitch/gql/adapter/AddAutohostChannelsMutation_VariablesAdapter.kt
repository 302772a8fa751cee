/*
 * Writes the single input variable of AddAutohostChannelsMutation by delegating to
 * AddAutohostChannelsInput_InputAdapter. obj() wraps it so that it becomes a nested JSON object
 * under the input key. fromJson always throws, because these variables are only serialized.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddAutohostChannelsMutation
import tv.twitch.gql.type.adapter.AddAutohostChannelsInput_InputAdapter

object AddAutohostChannelsMutation_VariablesAdapter : Adapter<AddAutohostChannelsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddAutohostChannelsMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddAutohostChannelsMutation,
  ) {
    writer.name("input")
    AddAutohostChannelsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
