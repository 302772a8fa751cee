/*
 * Writes a StoryTextTokenInput whose three fields, plainText, emote and mention, are each optional
 * and each written only when Present. The emote and mention adapters are the same ones the sticker
 * blocks use, so those nested values have the same JSON shape in both places.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryTextTokenInput

object StoryTextTokenInput_InputAdapter : Adapter<StoryTextTokenInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTextTokenInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTextTokenInput,
  ) {
    // Nothing here requires exactly one of the three fields to be set: a token with all three
    // Absent writes no keys, and one with plainText and emote both Present writes both.
    if (value.plainText is Optional.Present) {
      writer.name("plainText")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.plainText)
    }
    if (value.emote is Optional.Present) {
      writer.name("emote")
      StoryEmoteTokenInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.emote)
    }
    if (value.mention is Optional.Present) {
      writer.name("mention")
      StoryMentionTokenInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.mention)
    }
  }
}
