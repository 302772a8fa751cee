/*
 * Writes the DeselectChannelBadgeMutation variables as a single input object built by
 * DeselectChannelBadgeInput_InputAdapter; parsing them is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeselectChannelBadgeMutation
import tv.twitch.gql.type.adapter.DeselectChannelBadgeInput_InputAdapter

object DeselectChannelBadgeMutation_VariablesAdapter : Adapter<DeselectChannelBadgeMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectChannelBadgeMutation {
    // Only the writing direction is meaningful for variables, hence the IllegalStateException on
    // any read.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeselectChannelBadgeMutation,
  ) {
    writer.name("input")
    // The input goes through obj() without nullable(), so the value is written as a nested object
    // under the input key.
    DeselectChannelBadgeInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
