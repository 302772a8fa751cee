/*
 * Maps TrackingPixelType to and from its GraphQL string form.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.TrackingPixelType

object TrackingPixelType_ResponseAdapter : Adapter<TrackingPixelType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TrackingPixelType {
    // The !! rejects a null string with a NullPointerException before the safeValueOf lookup.
    val rawValue = reader.nextString()!!
    return TrackingPixelType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TrackingPixelType,
  ) {
    // The output is the enum's rawValue as a JSON string.
    writer.value(value.rawValue)
  }
}
