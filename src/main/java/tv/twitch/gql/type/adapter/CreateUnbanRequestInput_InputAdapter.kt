/*
 * Encodes the unban request input as two required strings, channelID and requesterMessage, into an
 * object the caller has already opened. Decoding throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateUnbanRequestInput

object CreateUnbanRequestInput_InputAdapter : Adapter<CreateUnbanRequestInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUnbanRequestInput {
    // This adapter never parses, so calling fromJson always fails.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateUnbanRequestInput,
  ) {
    // Both fields are non-Optional, so they are written on every call.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("requesterMessage")
    StringAdapter.toJson(writer, customScalarAdapters, value.requesterMessage)
  }
}
