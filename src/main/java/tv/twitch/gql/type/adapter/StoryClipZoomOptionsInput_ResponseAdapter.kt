/*
 * Maps StoryClipZoomOptionsInput to and from a JSON string. StoryClipBlockInput_InputAdapter uses
 * this toJson to write its zoomOption field as the rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryClipZoomOptionsInput

object StoryClipZoomOptionsInput_ResponseAdapter : Adapter<StoryClipZoomOptionsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryClipZoomOptionsInput {
    // The !! turns a null from the reader into a NullPointerException.
    val rawValue = reader.nextString()!!
    return StoryClipZoomOptionsInput.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryClipZoomOptionsInput,
  ) {
    // Writes the value alone, with no field name.
    writer.value(value.rawValue)
  }
}
