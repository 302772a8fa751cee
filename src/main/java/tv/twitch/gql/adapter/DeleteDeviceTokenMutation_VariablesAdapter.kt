/*
 * Writes the delete-device-token mutation's one variable, input, as a nested JSON object produced
 * by DeleteDeviceTokenInput_InputAdapter through obj(). The caller must already have an object
 * open, and fromJson always throws because variables are never parsed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteDeviceTokenMutation
import tv.twitch.gql.type.adapter.DeleteDeviceTokenInput_InputAdapter

object DeleteDeviceTokenMutation_VariablesAdapter : Adapter<DeleteDeviceTokenMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteDeviceTokenMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteDeviceTokenMutation,
  ) {
    writer.name("input")
    DeleteDeviceTokenInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
