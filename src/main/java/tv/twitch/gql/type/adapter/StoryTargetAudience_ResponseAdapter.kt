/*
 * Maps StoryTargetAudience to and from a JSON string, with safeValueOf for reading and rawValue
 * for writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryTargetAudience

object StoryTargetAudience_ResponseAdapter : Adapter<StoryTargetAudience> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTargetAudience {
    // A null string from the reader makes the !! throw NullPointerException.
    val rawValue = reader.nextString()!!
    return StoryTargetAudience.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTargetAudience,
  ) {
    // Writes the value alone, so the key must already be written.
    writer.value(value.rawValue)
  }
}
