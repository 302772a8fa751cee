/*
 * Serializes a StoryContentInput with four optional fields, three lists of nested input objects
 * and one string, and throws on decoding. Each field is written only when Present. The list fields
 * reuse per-element adapters; for example, each baseLayer entry is written by
 * StoryBaseLayerInput_InputAdapter.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryContentInput

object StoryContentInput_InputAdapter : Adapter<StoryContentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StoryContentInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryContentInput,
  ) {
    if (value.caption is Optional.Present) {
      writer.name("caption")
      // obj().list() writes a JSON array with one object per token, in list order; an empty list
      // becomes [], and Present(null) writes null instead of an array.
      StoryTextTokenInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.caption)
    }
    if (value.interactiveLayers is Optional.Present) {
      writer.name("interactiveLayers")
      StoryInteractiveLayerInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.interactiveLayers)
    }
    if (value.baseLayer is Optional.Present) {
      writer.name("baseLayer")
      // baseLayer is written as an array, even though each element is a single base layer object
      // serialized by StoryBaseLayerInput_InputAdapter.
      StoryBaseLayerInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.baseLayer)
    }
    if (value.flattenedAssetID is Optional.Present) {
      writer.name("flattenedAssetID")
      // flattenedAssetID is a plain nullable string: Present(null) writes null, and Absent writes
      // nothing.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.flattenedAssetID)
    }
  }
}
