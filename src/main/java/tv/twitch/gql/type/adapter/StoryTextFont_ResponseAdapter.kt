/*
 * Maps StoryTextFont to and from a JSON string, using safeValueOf on read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryTextFont

object StoryTextFont_ResponseAdapter : Adapter<StoryTextFont> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTextFont {
    // If the reader yields null, the !! throws NullPointerException.
    val rawValue = reader.nextString()!!
    return StoryTextFont.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTextFont,
  ) {
    // Writes the value only, with no key.
    writer.value(value.rawValue)
  }
}
