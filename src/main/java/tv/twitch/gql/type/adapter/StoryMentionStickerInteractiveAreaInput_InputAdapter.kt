/*
 * Writes a StoryMentionStickerInteractiveAreaInput as width and height. Both are required Doubles,
 * written as JSON numbers in that order. The adapter cannot read the type back.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryMentionStickerInteractiveAreaInput

object StoryMentionStickerInteractiveAreaInput_InputAdapter : Adapter<StoryMentionStickerInteractiveAreaInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryMentionStickerInteractiveAreaInput {
    // Every call throws IllegalStateException, since this input is only ever sent.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryMentionStickerInteractiveAreaInput,
  ) {
    // No object braces are written here, so the caller must already have opened the object.
    writer.name("width")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.width)
    writer.name("height")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.height)
  }
}
