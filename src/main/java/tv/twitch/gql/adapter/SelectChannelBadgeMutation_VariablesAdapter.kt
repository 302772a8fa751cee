/*
 * Serializes the variables of the channel badge selection mutation into JSON. toJson writes a
 * single "input" entry whose object form comes from the input type's adapter, and fromJson refuses
 * to read variables back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SelectChannelBadgeMutation
import tv.twitch.gql.type.adapter.SelectChannelBadgeInput_InputAdapter

object SelectChannelBadgeMutation_VariablesAdapter : Adapter<SelectChannelBadgeMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectChannelBadgeMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectChannelBadgeMutation) {
    // Only the name and its value are written here, so the enclosing variables object must already
    // be open on the writer.
    writer.name("input")
    SelectChannelBadgeInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
