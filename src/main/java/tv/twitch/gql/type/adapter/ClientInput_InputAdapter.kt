/*
 * Serializes ClientInput into GraphQL variable JSON, with one key for each field the caller set.
 * Reading is not supported: fromJson always throws because the type is only sent as input. Each of
 * the eight nullable string fields is checked in turn and written only when it is
 * Optional.Present, in a fixed order.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ClientInput

object ClientInput_InputAdapter : Adapter<ClientInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClientInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClientInput,
  ) {
    // Absent leaves the key out entirely, while Present(null) still writes the key with a JSON
    // null. For example, if channel is Optional.Absent and locale is Optional.Present("en"), only
    // a "locale" entry is written.
    if (value.channel is Optional.Present) {
      writer.name("channel")
      // present() unwraps the Present value before NullableStringAdapter writes it as either a
      // string or null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channel)
    }
    if (value.deviceType is Optional.Present) {
      writer.name("deviceType")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceType)
    }
    if (value.version is Optional.Present) {
      writer.name("version")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.version)
    }
    if (value.sessionIDValue is Optional.Present) {
      writer.name("sessionIDValue")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sessionIDValue)
    }
    if (value.theme is Optional.Present) {
      writer.name("theme")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.theme)
    }
    if (value.ttContent is Optional.Present) {
      writer.name("ttContent")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.ttContent)
    }
    if (value.ttMedium is Optional.Present) {
      writer.name("ttMedium")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.ttMedium)
    }
    if (value.locale is Optional.Present) {
      writer.name("locale")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.locale)
    }
  }
}
