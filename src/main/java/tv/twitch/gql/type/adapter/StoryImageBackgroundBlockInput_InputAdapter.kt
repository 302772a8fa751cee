/*
 * Serializes a StoryImageBackgroundBlockInput. assetURL is always written, and placement is added
 * as a nested object only when the caller set it. Reading this type is never supported.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryImageBackgroundBlockInput

object StoryImageBackgroundBlockInput_InputAdapter : Adapter<StoryImageBackgroundBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryImageBackgroundBlockInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryImageBackgroundBlockInput,
  ) {
    writer.name("assetURL")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
    // If placement is Absent, it is left out, and Present(null) writes null. obj() wraps
    // StoryLayerPlacementInput_InputAdapter so its fields land inside their own JSON object, and
    // present() unwraps the Optional.
    if (value.placement is Optional.Present) {
      writer.name("placement")
      StoryLayerPlacementInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.placement)
    }
  }
}
