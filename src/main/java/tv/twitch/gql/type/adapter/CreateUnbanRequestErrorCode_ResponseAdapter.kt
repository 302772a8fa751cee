/*
 * Maps CreateUnbanRequestErrorCode between a JSON string and the enum, using safeValueOf when
 * reading and rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateUnbanRequestErrorCode

object CreateUnbanRequestErrorCode_ResponseAdapter : Adapter<CreateUnbanRequestErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUnbanRequestErrorCode {
    // The reader must be on a string here, because a JSON null makes !! throw a
    // NullPointerException.
    val rawValue = reader.nextString()!!
    return CreateUnbanRequestErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateUnbanRequestErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
