/*
 * Serializes a StoryMentionTokenInput as two required string fields, userID then userName, into an
 * object the caller has opened. It never deserializes.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryMentionTokenInput

object StoryMentionTokenInput_InputAdapter : Adapter<StoryMentionTokenInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryMentionTokenInput {
    // This type cannot be read, so the call always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryMentionTokenInput,
  ) {
    // Neither field has a presence check, so both are written on every call.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("userName")
    StringAdapter.toJson(writer, customScalarAdapters, value.userName)
  }
}
