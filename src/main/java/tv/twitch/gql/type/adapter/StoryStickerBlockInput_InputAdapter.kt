/*
 * Writes a StoryStickerBlockInput whose two fields, emote and placement, are both optional nested
 * objects, so an input with both Absent produces an object with no keys. The placement object goes
 * through the same placement adapter that the mention sticker and text blocks use.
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
import tv.twitch.gql.type.StoryStickerBlockInput

object StoryStickerBlockInput_InputAdapter : Adapter<StoryStickerBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryStickerBlockInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryStickerBlockInput,
  ) {
    // A Present(null) emote writes "emote": null rather than dropping the key, because nullable()
    // sits inside present().
    if (value.emote is Optional.Present) {
      writer.name("emote")
      StoryEmoteTokenInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.emote)
    }
    if (value.placement is Optional.Present) {
      writer.name("placement")
      StoryLayerPlacementInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.placement)
    }
  }
}
