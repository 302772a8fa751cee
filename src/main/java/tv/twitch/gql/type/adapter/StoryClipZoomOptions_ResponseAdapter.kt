/*
 * Reads StoryClipZoomOptions from a JSON string via safeValueOf and writes it back as its rawValue
 * string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryClipZoomOptions

object StoryClipZoomOptions_ResponseAdapter : Adapter<StoryClipZoomOptions> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryClipZoomOptions {
    // A null string is rejected here by the !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return StoryClipZoomOptions.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryClipZoomOptions,
  ) {
    // Writes only the string, so the key comes from the caller.
    writer.value(value.rawValue)
  }
}
