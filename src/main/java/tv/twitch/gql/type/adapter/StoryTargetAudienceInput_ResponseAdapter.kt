/*
 * Reads StoryTargetAudienceInput from a JSON string via safeValueOf and writes it back as its
 * rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryTargetAudienceInput

object StoryTargetAudienceInput_ResponseAdapter : Adapter<StoryTargetAudienceInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryTargetAudienceInput {
    // If the reader returns null, the !! throws NullPointerException instead of passing it on.
    val rawValue = reader.nextString()!!
    return StoryTargetAudienceInput.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryTargetAudienceInput,
  ) {
    // Writes a bare value with no field name.
    writer.value(value.rawValue)
  }
}
