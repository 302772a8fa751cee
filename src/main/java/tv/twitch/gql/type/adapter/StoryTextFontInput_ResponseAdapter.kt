/*
 * Reads StoryTextFontInput from a JSON string through safeValueOf and writes its rawValue.
 * StoryTextStyleInput_InputAdapter uses this toJson for its font field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryTextFontInput

object StoryTextFontInput_ResponseAdapter : Adapter<StoryTextFontInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTextFontInput {
    // A null token throws NullPointerException at the !!.
    val rawValue = reader.nextString()!!
    return StoryTextFontInput.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTextFontInput,
  ) {
    // Writes a bare string, so the caller names the field.
    writer.value(value.rawValue)
  }
}
