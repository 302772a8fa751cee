/*
 * Converts StoryClipPermission between the enum and a JSON string, with safeValueOf on read and
 * rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryClipPermission

object StoryClipPermission_ResponseAdapter : Adapter<StoryClipPermission> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryClipPermission {
    // A null token fails at the !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return StoryClipPermission.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryClipPermission,
  ) {
    // Writes a bare string, so the caller writes any key.
    writer.value(value.rawValue)
  }
}
