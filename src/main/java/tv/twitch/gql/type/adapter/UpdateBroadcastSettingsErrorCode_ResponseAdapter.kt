/*
 * Converts UpdateBroadcastSettingsErrorCode between the enum and the raw string that GraphQL JSON
 * carries.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateBroadcastSettingsErrorCode

object UpdateBroadcastSettingsErrorCode_ResponseAdapter : Adapter<UpdateBroadcastSettingsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsErrorCode {
    // The error code must be a non-null string; a null fails at the !! with a NullPointerException
    // before safeValueOf is called.
    val rawValue = reader.nextString()!!
    return UpdateBroadcastSettingsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateBroadcastSettingsErrorCode,
  ) {
    // Writes rawValue as a JSON string.
    writer.value(value.rawValue)
  }
}
