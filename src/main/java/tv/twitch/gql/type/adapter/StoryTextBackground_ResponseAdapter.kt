/*
 * Converts StoryTextBackground to and from a JSON string. StoryTextStyleInput_InputAdapter uses
 * this toJson for its background field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryTextBackground

object StoryTextBackground_ResponseAdapter : Adapter<StoryTextBackground> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTextBackground {
    // The !! rejects a null from the reader with NullPointerException.
    val rawValue = reader.nextString()!!
    return StoryTextBackground.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTextBackground,
  ) {
    // Writes only the rawValue string, with no key.
    writer.value(value.rawValue)
  }
}
