/*
 * Converts FeedInteractionType to and from a JSON string, looking values up with safeValueOf and
 * writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FeedInteractionType

object FeedInteractionType_ResponseAdapter : Adapter<FeedInteractionType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedInteractionType {
    // A null from the reader fails on !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return FeedInteractionType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedInteractionType,
  ) {
    // Writes a bare value, so the writer must be at a value slot.
    writer.value(value.rawValue)
  }
}
