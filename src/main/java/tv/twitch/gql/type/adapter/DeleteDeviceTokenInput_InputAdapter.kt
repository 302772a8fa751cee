/*
 * Writes a DeleteDeviceTokenInput as JSON object fields for a GraphQL variable. Reading one back
 * is refused because the type only travels as input.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DeleteDeviceTokenInput

object DeleteDeviceTokenInput_InputAdapter : Adapter<DeleteDeviceTokenInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteDeviceTokenInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteDeviceTokenInput,
  ) {
    // Emits name/value pairs without beginObject, so the caller must already have opened the
    // enclosing object. For token "t" and user "u", the result is "deviceToken":"t","userID":"u".
    writer.name("deviceToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceToken)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
