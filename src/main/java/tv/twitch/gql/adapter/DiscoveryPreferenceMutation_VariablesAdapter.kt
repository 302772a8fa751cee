/*
 * Writes the DiscoveryPreferenceMutation variables as one input object delegated to
 * SetDiscoveryPreferenceInput_InputAdapter; reading them throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DiscoveryPreferenceMutation
import tv.twitch.gql.type.adapter.SetDiscoveryPreferenceInput_InputAdapter

object DiscoveryPreferenceMutation_VariablesAdapter : Adapter<DiscoveryPreferenceMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceMutation {
    // There is no parsing path for variables, so this always throws an IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DiscoveryPreferenceMutation,
  ) {
    writer.name("input")
    // obj() adds the opening and closing of the object around whatever fields
    // SetDiscoveryPreferenceInput_InputAdapter writes.
    SetDiscoveryPreferenceInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
