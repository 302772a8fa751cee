/*
 * Converts StorySourceType between the enum and a JSON string, using safeValueOf on read and
 * rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StorySourceType

object StorySourceType_ResponseAdapter : Adapter<StorySourceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StorySourceType {
    // A null token fails at the !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return StorySourceType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StorySourceType,
  ) {
    // Writes only the string, so the key comes from the caller.
    writer.value(value.rawValue)
  }
}
