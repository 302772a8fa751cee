/*
 * Maps StoryMentionPermission to and from a JSON string, with safeValueOf on read and rawValue on
 * write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryMentionPermission

object StoryMentionPermission_ResponseAdapter : Adapter<StoryMentionPermission> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryMentionPermission {
    // The !! throws NullPointerException when the reader yields null.
    val rawValue = reader.nextString()!!
    return StoryMentionPermission.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryMentionPermission) {
    // Writes a bare string with no key.
    writer.value(value.rawValue)
  }
}
