/*
 * Writes the optional text, sticker and mention-sticker layers of a StoryInteractiveLayerInput as
 * nested JSON objects; decoding throws. Each layer key appears only when its field is Present. The
 * checks are independent, so any combination of the three, including none, may be written.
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
import tv.twitch.gql.type.StoryInteractiveLayerInput

object StoryInteractiveLayerInput_InputAdapter : Adapter<StoryInteractiveLayerInput> {
  /**
   * Any read attempt throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StoryInteractiveLayerInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryInteractiveLayerInput,
  ) {
    if (value.textLayer is Optional.Present) {
      writer.name("textLayer")
      // Present(null) writes "textLayer": null. Present with a value hands the block's fields to
      // StoryTextBlockInput_InputAdapter, inside the object braces that obj() adds.
      StoryTextBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.textLayer)
    }
    if (value.stickerLayer is Optional.Present) {
      writer.name("stickerLayer")
      StoryStickerBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.stickerLayer)
    }
    if (value.mentionStickerLayer is Optional.Present) {
      writer.name("mentionStickerLayer")
      StoryMentionStickerBlockInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.mentionStickerLayer)
    }
  }
}
