/*
 * Reads FeedLocation from a JSON string with safeValueOf and writes it back as rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FeedLocation

object FeedLocation_ResponseAdapter : Adapter<FeedLocation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedLocation {
    // The !! raises NullPointerException when the reader returns null.
    val rawValue = reader.nextString()!!
    return FeedLocation.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedLocation,
  ) {
    // Only the value is written, and the caller handles keys.
    writer.value(value.rawValue)
  }
}
