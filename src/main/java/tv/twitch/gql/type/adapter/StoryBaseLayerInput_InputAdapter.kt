/*
 * Writes the five optional blocks of a StoryBaseLayerInput, each as a nested JSON object; reading
 * is unsupported and throws. Every field has its own independent Present check. This code puts no
 * limit on how many are sent: zero, one or all five keys may be written, depending on which fields
 * the caller made Present.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryBaseLayerInput

object StoryBaseLayerInput_InputAdapter : Adapter<StoryBaseLayerInput> {
  /**
   * fromJson throws for every reader; this adapter can only serialize.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StoryBaseLayerInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryBaseLayerInput,
  ) {
    if (value.clip is Optional.Present) {
      // Read the adapter chain from the outside in. present() unwraps the Optional, nullable()
      // turns null into a JSON null, and obj() wraps the block's fields in their own object
      // braces.
      writer.name("clip")
      StoryClipBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.clip)
    }
    if (value.gradientBackground is Optional.Present) {
      writer.name("gradientBackground")
      StoryGradientBackgroundBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.gradientBackground)
    }
    if (value.imageBackground is Optional.Present) {
      writer.name("imageBackground")
      StoryImageBackgroundBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.imageBackground)
    }
    if (value.twitchImageBackground is Optional.Present) {
      writer.name("twitchImageBackground")
      StoryTwitchImageBackgroundBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.twitchImageBackground)
    }
    if (value.videoAssetBackground is Optional.Present) {
      writer.name("videoAssetBackground")
      // The last block follows the same pattern; its fields are written by
      // StoryVideoAssetBackgroundBlockInput_InputAdapter inside the braces that obj() adds.
      StoryVideoAssetBackgroundBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.videoAssetBackground)
    }
  }
}
