/*
 * Maps StoryAnchorType to and from a JSON string, with safeValueOf for reading and rawValue for
 * writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryAnchorType

object StoryAnchorType_ResponseAdapter : Adapter<StoryAnchorType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryAnchorType {
    // The !! throws NullPointerException if the reader returns null.
    val rawValue = reader.nextString()!!
    return StoryAnchorType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryAnchorType,
  ) {
    // Writes a bare string with no field name.
    writer.value(value.rawValue)
  }
}
