/*
 * Writes a StoryClipBlockInput as request fields in a fixed order: clipSlug, zoomOption, then
 * clipAssetID only when the caller set it. zoomOption is passed to
 * StoryClipZoomOptionsInput_ResponseAdapter, which writes its rawValue string. The adapter only
 * serializes.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryClipBlockInput

object StoryClipBlockInput_InputAdapter : Adapter<StoryClipBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryClipBlockInput {
    // Every call throws IllegalStateException, because this type is never parsed from a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryClipBlockInput,
  ) {
    writer.name("clipSlug")
    StringAdapter.toJson(writer, customScalarAdapters, value.clipSlug)
    writer.name("zoomOption")
    StoryClipZoomOptionsInput_ResponseAdapter.toJson(writer, customScalarAdapters, value.zoomOption)
    // If clipAssetID is Absent, the key is omitted. If it is Present(null), it is written as JSON
    // null.
    if (value.clipAssetID is Optional.Present) {
      writer.name("clipAssetID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clipAssetID)
    }
  }
}
