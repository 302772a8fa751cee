/*
 * Writes the input variable of AddDeviceTokenMutation as a nested JSON object under the input key.
 * AddDeviceTokenInput_InputAdapter handles the input's fields. fromJson throws
 * IllegalStateException instead of parsing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddDeviceTokenMutation
import tv.twitch.gql.type.adapter.AddDeviceTokenInput_InputAdapter

object AddDeviceTokenMutation_VariablesAdapter : Adapter<AddDeviceTokenMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDeviceTokenMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddDeviceTokenMutation,
  ) {
    writer.name("input")
    // The input is not wrapped in nullable(), so this path expects a non-null value.
    AddDeviceTokenInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
