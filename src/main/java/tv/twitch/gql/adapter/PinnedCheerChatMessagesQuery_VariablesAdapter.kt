/*
 * Writes the single variable of PinnedCheerChatMessagesQuery, channelID, as a non-null string into
 * the request JSON. fromJson throws because these variables are only written out.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.PinnedCheerChatMessagesQuery

object PinnedCheerChatMessagesQuery_VariablesAdapter : Adapter<PinnedCheerChatMessagesQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedCheerChatMessagesQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedCheerChatMessagesQuery) {
    // No beginObject call is made here, so the writer must already be inside the open variables
    // object.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
