/*
 * Writes a StoryMentionStickerBlockInput as JSON fields: three optional nested objects (mention,
 * placement and interactiveArea), then the required assetURL string. Each nested value goes
 * through its own input adapter wrapped by obj(), nullable() and present(). A Present value is
 * therefore unwrapped, a null becomes JSON null, and a non-null object is written with its own
 * braces around its fields.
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
import tv.twitch.gql.type.StoryMentionStickerBlockInput

object StoryMentionStickerBlockInput_InputAdapter : Adapter<StoryMentionStickerBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryMentionStickerBlockInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryMentionStickerBlockInput,
  ) {
    // Only a Present value produces a key; Absent leaves mention out of the output, so the server
    // sees the field as not given.
    if (value.mention is Optional.Present) {
      writer.name("mention")
      StoryMentionTokenInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.mention)
    }
    if (value.placement is Optional.Present) {
      writer.name("placement")
      StoryLayerPlacementInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.placement)
    }
    if (value.interactiveArea is Optional.Present) {
      writer.name("interactiveArea")
      StoryMentionStickerInteractiveAreaInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.interactiveArea)
    }
    // assetURL is not optional and is written on every call, after whichever optional fields were
    // present.
    writer.name("assetURL")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
  }
}
