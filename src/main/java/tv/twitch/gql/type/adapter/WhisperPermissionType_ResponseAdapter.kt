/*
 * Converts WhisperPermissionType to and from JSON: fromJson resolves the next string token with
 * safeValueOf, and toJson writes the value's rawValue as a string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.WhisperPermissionType

object WhisperPermissionType_ResponseAdapter : Adapter<WhisperPermissionType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperPermissionType {
    // A null returned by nextString ends in a NullPointerException from !!.
    val rawValue = reader.nextString()!!
    return WhisperPermissionType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WhisperPermissionType,
  ) {
    writer.value(value.rawValue)
  }
}
