/*
 * Writes the channelID and messageID string variables, in that order, for the delete-chat-message
 * mutation into an already open JSON object; both are non-null strings, and any attempt to parse
 * the variables back from JSON throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DeleteChatMessageMutation

object DeleteChatMessageMutation_VariablesAdapter : Adapter<DeleteChatMessageMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteChatMessageMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteChatMessageMutation,
  ) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("messageID")
    StringAdapter.toJson(writer, customScalarAdapters, value.messageID)
  }
}
