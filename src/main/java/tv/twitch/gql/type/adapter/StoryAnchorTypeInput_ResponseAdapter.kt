/*
 * Converts StoryAnchorTypeInput between the enum and a JSON string, using safeValueOf on read and
 * rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryAnchorTypeInput

object StoryAnchorTypeInput_ResponseAdapter : Adapter<StoryAnchorTypeInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryAnchorTypeInput {
    // A null token makes the !! throw NullPointerException instead of returning a value.
    val rawValue = reader.nextString()!!
    return StoryAnchorTypeInput.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryAnchorTypeInput,
  ) {
    // Writes only the string, so the caller supplies any key.
    writer.value(value.rawValue)
  }
}
