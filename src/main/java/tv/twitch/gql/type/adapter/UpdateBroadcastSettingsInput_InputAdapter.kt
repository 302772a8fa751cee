/*
 * Writes UpdateBroadcastSettingsInput: five optional fields (four nullable strings and the
 * nullable boolean isMature), each emitted only when Present, followed by the required userID
 * string, which is written on every call. No nested objects or custom scalars are involved, so
 * every value goes straight through the library's built-in string and boolean adapters.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateBroadcastSettingsInput

object UpdateBroadcastSettingsInput_InputAdapter : Adapter<UpdateBroadcastSettingsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateBroadcastSettingsInput,
  ) {
    if (value.broadcasterLanguage is Optional.Present) {
      writer.name("broadcasterLanguage")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.broadcasterLanguage)
    }
    // game and categoryID are independent here: both, either or neither can be Present, and each
    // is written on its own.
    if (value.game is Optional.Present) {
      writer.name("game")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.game)
    }
    if (value.categoryID is Optional.Present) {
      writer.name("categoryID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.categoryID)
    }
    if (value.isMature is Optional.Present) {
      writer.name("isMature")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isMature)
    }
    // Present("Hello") writes "status": "Hello", Present(null) writes "status": null, and Absent
    // writes nothing.
    if (value.status is Optional.Present) {
      writer.name("status")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.status)
    }
    // Because userID comes last, an input with every optional field Absent serializes to just the
    // userID key.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
