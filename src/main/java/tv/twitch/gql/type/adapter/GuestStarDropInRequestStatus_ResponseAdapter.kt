/*
 * Encodes GuestStarDropInRequestStatus as a JSON string and decodes it with safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GuestStarDropInRequestStatus

object GuestStarDropInRequestStatus_ResponseAdapter : Adapter<GuestStarDropInRequestStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarDropInRequestStatus {
    // This adapter handles only non-null values, because !! throws on null; nullable status fields
    // must be read through a nullable() wrapper around it.
    val rawValue = reader.nextString()!!
    return GuestStarDropInRequestStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GuestStarDropInRequestStatus,
  ) {
    writer.value(value.rawValue)
  }
}
