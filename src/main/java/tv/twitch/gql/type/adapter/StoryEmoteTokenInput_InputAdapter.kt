/*
 * Serializes a StoryEmoteTokenInput as two required string fields, emoteID then emoteCode, into an
 * object the caller has already opened. It never deserializes.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryEmoteTokenInput

object StoryEmoteTokenInput_InputAdapter : Adapter<StoryEmoteTokenInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryEmoteTokenInput {
    // Reading is unsupported, so this always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryEmoteTokenInput,
  ) {
    // Both fields are non-optional and are written on every call with no presence check.
    writer.name("emoteID")
    StringAdapter.toJson(writer, customScalarAdapters, value.emoteID)
    writer.name("emoteCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.emoteCode)
  }
}
