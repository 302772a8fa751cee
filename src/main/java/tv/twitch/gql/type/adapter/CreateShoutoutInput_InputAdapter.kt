/*
 * Writes the shoutout creation input as three required string fields, channelLogin, callerLogin
 * and targetLogin, in that order. Reading is rejected.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateShoutoutInput

object CreateShoutoutInput_InputAdapter : Adapter<CreateShoutoutInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateShoutoutInput {
    // Inputs are send-only, so this always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateShoutoutInput,
  ) {
    // None of the three logins is Optional, so every key is always written. The caller must have
    // opened the JSON object first.
    writer.name("channelLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelLogin)
    writer.name("callerLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.callerLogin)
    writer.name("targetLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetLogin)
  }
}
