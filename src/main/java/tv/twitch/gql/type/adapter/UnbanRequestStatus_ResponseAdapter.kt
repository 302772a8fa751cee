/*
 * Maps UnbanRequestStatus to and from its GraphQL string, reading through safeValueOf and writing
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UnbanRequestStatus

object UnbanRequestStatus_ResponseAdapter : Adapter<UnbanRequestStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnbanRequestStatus {
    // The !! forces the string read to be non-null and throws a NullPointerException otherwise.
    val rawValue = reader.nextString()!!
    return UnbanRequestStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UnbanRequestStatus,
  ) {
    // The rawValue goes out as a plain JSON string.
    writer.value(value.rawValue)
  }
}
