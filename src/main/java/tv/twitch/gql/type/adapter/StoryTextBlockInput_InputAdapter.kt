/*
 * Writes a StoryTextBlockInput in this order: an optional list of text tokens, the required
 * textBoxWidth double, optional style and placement objects, and the required assetURL string.
 * Optional keys are skipped when Absent. Nested values reuse the token, style and placement input
 * adapters through obj(), so each becomes its own JSON object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StoryTextBlockInput

object StoryTextBlockInput_InputAdapter : Adapter<StoryTextBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTextBlockInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTextBlockInput,
  ) {
    // list() writes a JSON array with one object per token: two tokens give "textTokens": [{...},
    // {...}], an empty list gives [], and Present(null) gives null.
    if (value.textTokens is Optional.Present) {
      writer.name("textTokens")
      StoryTextTokenInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.textTokens)
    }
    // textBoxWidth is a plain Double and is always written, even when it is 0.0.
    writer.name("textBoxWidth")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.textBoxWidth)
    if (value.style is Optional.Present) {
      writer.name("style")
      StoryTextStyleInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.style)
    }
    if (value.placement is Optional.Present) {
      writer.name("placement")
      StoryLayerPlacementInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.placement)
    }
    writer.name("assetURL")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
  }
}
