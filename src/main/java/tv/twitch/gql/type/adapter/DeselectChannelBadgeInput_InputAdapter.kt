/*
 * Serializes DeselectChannelBadgeInput into its single required channelID field for a GraphQL
 * variable. The reverse direction throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DeselectChannelBadgeInput

object DeselectChannelBadgeInput_InputAdapter : Adapter<DeselectChannelBadgeInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectChannelBadgeInput {
    // This is an input-only type, so reaching this line means the adapter was used on a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeselectChannelBadgeInput,
  ) {
    // Writes one key/value pair into an object the caller has opened. A channelID of "99" becomes
    // "channelID":"99".
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
