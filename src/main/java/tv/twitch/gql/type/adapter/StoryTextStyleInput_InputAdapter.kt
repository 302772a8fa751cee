/*
 * Serializes a StoryTextStyleInput as five required fields in a fixed order: color, font, isBold,
 * isItalic, background. font and background are passed to StoryTextFontInput_ResponseAdapter and
 * StoryTextBackground_ResponseAdapter, which write each enum's rawValue string. Reading is never
 * supported.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryTextStyleInput

object StoryTextStyleInput_InputAdapter : Adapter<StoryTextStyleInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTextStyleInput {
    // This always throws IllegalStateException, as this input type is never parsed.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTextStyleInput,
  ) {
    writer.name("color")
    StringAdapter.toJson(writer, customScalarAdapters, value.color)
    writer.name("font")
    StoryTextFontInput_ResponseAdapter.toJson(writer, customScalarAdapters, value.font)
    // isBold and isItalic are plain Booleans, written as JSON true or false with no optional
    // check.
    writer.name("isBold")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isBold)
    writer.name("isItalic")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isItalic)
    writer.name("background")
    StoryTextBackground_ResponseAdapter.toJson(writer, customScalarAdapters, value.background)
  }
}
